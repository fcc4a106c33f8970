/*
 * Carries one prescription entry, with its drug list and decoction settings, between screens
 * either by Java serialization or as a Parcelable. The Parcel constructor and writeToParcel must
 * stay in lockstep because a Parcel holds values only, not field names; CREATOR rebuilds instances
 * through that constructor. Most accessors are plain, with a few that shape their value on the way
 * out.
 */
package com.cydavio.syrjys.hospital.SetTemplate.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Same shape as ChangYongFang_Bean, with janeSpell and together added and the drug list held in a
 * field named drugs. writeToParcel emits ChangYongFang_Bean's sequence first, then the remaining fields.
 */
public class JingDianFang_Bean implements Serializable, Parcelable {
    private String Id;
    private String name;
    private String time;
    private String provenance;
    private String author;
    private String attending;
    private String drugName;
    /**
     * No setter exists; inside this class only the Parcel constructor assigns it.
     */
    private int agentType;
    /**
     * A list-selection flag that still travels through the parcel, written as one byte.
     */
    private boolean isSelect = false;
    private int drugMultiple;
    /**
     * Elements are ChangYongFang_Bean.DrugBean, so both classes parcel drugs through the same
     * DrugBean.CREATOR.
     */
    private List<ChangYongFang_Bean.DrugBean> drugs;
    private String specialDecoctionName;
    private String type;
    /**
     * Distinct from name despite the spelling; each has its own accessors and parcel slot, NAME
     * being the last one written.
     */
    private String NAME;
    private int specialDecoctionId;//特殊煎法（0：无、1：另煎、2：先煎、3：包煎......）


    public String getJaneSpell() {
        return janeSpell;
    }

    public void setJaneSpell(String janeSpell) {
        this.janeSpell = janeSpell;
    }

    /**
     * Declared between its accessors but parcelled after specialDecoctionId, as the read order
     * requires.
     */
    private String janeSpell;

    public String getTogether() {
        return together;
    }

    public void setTogether(String together) {
        this.together = together;
    }

    private String together;

    public JingDianFang_Bean() {
    }

    /**
     * Read order must mirror writeToParcel below: seven strings, agentType, selection byte,
     * drugMultiple, drug list, type, decoction name and id, janeSpell, together, NAME. A null drug
     * list comes back as null.
     */
    protected JingDianFang_Bean(Parcel in) {
        Id = in.readString();
        name = in.readString();
        time = in.readString();
        provenance = in.readString();
        author = in.readString();
        attending = in.readString();
        drugName = in.readString();
        agentType = in.readInt();
        isSelect = in.readByte() != 0;
        drugMultiple = in.readInt();
        drugs = in.createTypedArrayList(ChangYongFang_Bean.DrugBean.CREATOR);
        type = in.readString();
        specialDecoctionName = in.readString();
        specialDecoctionId = in.readInt();
        janeSpell = in.readString();
        together = in.readString();
        NAME = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<JingDianFang_Bean> CREATOR = new Creator<JingDianFang_Bean>() {
        @Override
        public JingDianFang_Bean createFromParcel(Parcel in) {
            return new JingDianFang_Bean(in);
        }

        @Override
        public JingDianFang_Bean[] newArray(int size) {
            return new JingDianFang_Bean[size];
        }
    };


    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSpecialDecoctionId() {
        return specialDecoctionId;
    }

    public void setSpecialDecoctionId(int specialDecoctionId) {
        this.specialDecoctionId = specialDecoctionId;
    }

    /**
     * Returns "" instead of null or empty text, so callers need no null check.
     */
    public String getSpecialDecoctionName() {
        // TextUtils.isEmpty treats both null and "" as empty, so an unset name and a blank one
        // look the same to callers.
        if (TextUtils.isEmpty(specialDecoctionName)) {
            return "";
        }
        return specialDecoctionName;
    }

    public void setSpecialDecoctionName(String specialDecoctionName) {
        this.specialDecoctionName = specialDecoctionName;
    }

    public int getDrugMultiple() {
        return drugMultiple;
    }

    public void setDrugMultiple(int drugMultiple) {
        this.drugMultiple = drugMultiple;
    }

    public int getAgentType() {
        return agentType;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The provenance, author and attending getters return Object even though the fields and
     * setters are String, so callers need a cast or toString to use the text.
     */
    public Object getProvenance() {
        return provenance;
    }

    public void setProvenance(String provenance) {
        this.provenance = provenance;
    }

    public Object getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Object getAttending() {
        return attending;
    }

    public void setAttending(String attending) {
        this.attending = attending;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    /**
     * getDrug and setDrug keep ChangYongFang_Bean's accessor names while reading and writing the
     * field drugs.
     */
    public List<ChangYongFang_Bean.DrugBean> getDrug() {
        return drugs;
    }

    public void setDrug(List<ChangYongFang_Bean.DrugBean> drug) {
        this.drugs = drug;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.name);
        dest.writeString(this.time);
        dest.writeString(this.provenance);
        dest.writeString(this.author);
        dest.writeString(this.attending);
        dest.writeString(this.drugName);
        dest.writeInt(this.agentType);
        // The flag goes as byte 1 or 0, and the constructor reads any non-zero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.drugMultiple);
        // writeTypedList writes a length first, or -1 for null, and then each DrugBean through its
        // own writeToParcel.
        dest.writeTypedList(this.drugs);
        dest.writeString(this.type);
        // The raw field is written, not the getter's "", so a null name is restored as null.
        dest.writeString(this.specialDecoctionName);
        dest.writeInt(this.specialDecoctionId);
        dest.writeString(this.janeSpell);
        dest.writeString(this.together);
        dest.writeString(this.NAME);
    }
}
