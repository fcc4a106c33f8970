/*
 * Carries one record, with its names, source and author text, drug list, dose multiple, special
 * decoction choice, selection flag and use count, so it can be passed between Android components
 * either by java.io serialization or as a Parcel. The outer class and the nested DrugBean both
 * implement Parcelable: writeToParcel flattens the record field by field and hands each drug row
 * to DrugBean's own writeToParcel, and CREATOR rebuilds it through the Parcel constructor. Both
 * getSpecialDecoctionName methods return an empty string in place of a null or empty name.
 */
package com.cydavio.syrjys.hospital.SetTemplate.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ChangYongFang_Bean implements Serializable, Parcelable {
    private String Id;
    private String name;
    private String time;
    private String provenance;
    private String author;
    private String attending;
    private String drugName;
    private int agentType;
    /**
     * Starts false on a new instance; parcelling carries it across as a single byte.
     */
    private boolean isSelect = false;
    private int drugMultiple;
    /**
     * May be null; a null list goes through the parcel and comes back as null, not as an empty
     * list.
     */
    private List<DrugBean> drug;
    private String specialDecoctionName;
    private String type;
    private String NAME;
    private int specialDecoctionId;//特殊煎法（0：无、1：另煎、2：先煎、3：包煎......）

    public ChangYongFang_Bean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: seven strings, agentType, the
     * selection byte, drugMultiple, the drug list, then specialDecoctionName, type, NAME,
     * specialDecoctionId and useCount. Adding, removing or reordering a field on
     * one side without the other shifts every later read.
     */
    protected ChangYongFang_Bean(Parcel in) {
        Id = in.readString();
        name = in.readString();
        time = in.readString();
        provenance = in.readString();
        author = in.readString();
        attending = in.readString();
        drugName = in.readString();
        agentType = in.readInt();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isSelect = in.readByte() != 0;
        drugMultiple = in.readInt();
        // Rebuilds each row through DrugBean.CREATOR; the writer's count comes first, and a count
        // of -1 from a null list yields null here.
        drug = in.createTypedArrayList(DrugBean.CREATOR);
        specialDecoctionName = in.readString();
        type = in.readString();
        NAME = in.readString();
        specialDecoctionId = in.readInt();
        // Read last because writeToParcel writes it last, even though the field is declared
        // further down the class.
        useCount = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild instances, and newArray sizes arrays of them;
     * both hand work to the Parcel constructor or a plain array.
     */
    public static final Creator<ChangYongFang_Bean> CREATOR = new Creator<ChangYongFang_Bean>() {
        @Override
        public ChangYongFang_Bean createFromParcel(Parcel in) {
            return new ChangYongFang_Bean(in);
        }

        @Override
        public ChangYongFang_Bean[] newArray(int size) {
            return new ChangYongFang_Bean[size];
        }
    };

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    /**
     * Defaults to 0 and is set only through setUseCount or the parcel.
     */
    private int useCount;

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
     * Example: a stored null or "" both come back as "", so callers can show or join the result
     * without a null check.
     */
    public String getSpecialDecoctionName() {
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

    /**
     * The class has no setter for this field; within the code here it is assigned only by the
     * Parcel constructor.
     */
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
     * Returns the String field typed as Object, so a caller needs a cast or toString to use it as
     * text; getAuthor and getAttending work the same way.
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

    public List<DrugBean> getDrug() {
        return drug;
    }

    public void setDrug(List<DrugBean> drug) {
        this.drug = drug;
    }

    /**
     * Single drug row. It is also the element type of JingDianFang_Bean's drug list, so a change
     * to its parcel layout affects both classes.
     */
    public static class DrugBean implements Serializable, Parcelable {
        /**
         * Unlike the outer class, DrugBean has no selection flag or list; its five fields are all
         * it parcels.
         */
        private int specialDecoctionId;
        private String specialDecoctionName;
        private String drugId;
        private int weight;
        private String name;

        public int getSpecialDecoctionId() {
            return specialDecoctionId;
        }

        public void setSpecialDecoctionId(int specialDecoctionId) {
            this.specialDecoctionId = specialDecoctionId;
        }

        public String getSpecialDecoctionName() {
            // Same rule as the outer getter: null or "" comes back as "".
            if (TextUtils.isEmpty(specialDecoctionName)) {
                return "";
            }
            return specialDecoctionName;
        }

        public void setSpecialDecoctionName(String specialDecoctionName) {
            this.specialDecoctionName = specialDecoctionName;
        }

        public String getDrugId() {
            return drugId;
        }

        public void setDrugId(String drugId) {
            this.drugId = drugId;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public DrugBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here is int, string, string, int, string, and the DrugBean Parcel constructor
            // must read in exactly that order.
            dest.writeInt(this.specialDecoctionId);
            dest.writeString(this.specialDecoctionName);
            dest.writeString(this.drugId);
            dest.writeInt(this.weight);
            dest.writeString(this.name);
        }

        protected DrugBean(Parcel in) {
            this.specialDecoctionId = in.readInt();
            this.specialDecoctionName = in.readString();
            this.drugId = in.readString();
            this.weight = in.readInt();
            this.name = in.readString();
        }

        public static final Creator<DrugBean> CREATOR = new Creator<DrugBean>() {
            @Override
            public DrugBean createFromParcel(Parcel source) {
                return new DrugBean(source);
            }

            @Override
            public DrugBean[] newArray(int size) {
                return new DrugBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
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
        // A boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.drugMultiple);
        // Writes the list size and then each DrugBean through its writeToParcel, or -1 when the
        // list is null.
        dest.writeTypedList(this.drug);
        dest.writeString(this.specialDecoctionName);
        dest.writeString(this.type);
        dest.writeString(this.NAME);
        dest.writeInt(this.specialDecoctionId);
        dest.writeInt(this.useCount);
    }
}
