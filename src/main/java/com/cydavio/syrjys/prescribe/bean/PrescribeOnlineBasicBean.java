/*
 * Holds what the prescribing screen needs: illness and diagnosis lists, classic prescriptions, and
 * one flat drug list. initDrugLists sorts that list by drug type into per-type lists and into maps
 * keyed by masterId. The caller sets druglist with setDruglist and then calls initDrugLists. Until
 * then every per-type getter returns null, and later changes to druglist are not reflected until
 * initDrugLists runs again. getDruglistWithType and getDrugMapWithType then pick a bucket by type
 * code. The static helpers check a type code against the eight PRESCRIPTION_TYPE constants and
 * look up its display name in a product list.
 */
package com.cydavio.syrjys.prescribe.bean;

import com.cydavio.syrjys.hospital.SetTemplate.bean.JingDianFang_Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 开方界面所需各项信息基类，
 */
public class PrescribeOnlineBasicBean implements Serializable {


    private int code;

    private String procedureState;

    //访问上次开方的记录剂量，最后更新时间
    private long lastUpdatedAt;

    //开方字段
    private String yztId;

    private List<DiagnosBean> illness;

    private List<DiagnosBean> diagnos;
    private List<JingDianFang_Bean> classicList;
    /**
     * Flat source list of every drug on the prescription, with all types mixed together; the
     * per-type lists and maps below are built from it and share its DrugBean objects.
     */
    private List<DrugBean> druglist;
    private List<DrugBean> druglistKeli;
    private List<DrugBean> druglistGaofang;
    private List<DrugBean> druglistYinpian;
    private List<DrugBean> druglistPuTongYinpian;
    private List<DrugBean> druglistJingzhiDafen;
    private List<DrugBean> druglistPutongDafen;
    /**
     * Per-type lookup keyed by masterId, where LinkedHashMap keeps the order in which drugs appear
     * in druglist. If two drugs of one type share a masterId, the map keeps only the later one
     * while the matching list keeps both, so list and map sizes can differ.
     */
    private LinkedHashMap<String, DrugBean> drugMapKeli;
    private LinkedHashMap<String, DrugBean> drugMapYinpian;
    private LinkedHashMap<String, DrugBean> drugMapPuTongYinpian;
    private LinkedHashMap<String, DrugBean> drugMapGaofang;
    private LinkedHashMap<String, DrugBean> drugMapJingzhiDafen;
    private LinkedHashMap<String, DrugBean> drugMapPutongDafen;

    public List<JingDianFang_Bean> getClassics() {
        return classicList;
    }

    public void setClassics(List<JingDianFang_Bean> classics) {
        this.classicList = classics;
    }

    /**
     * Returns the product type name for a drug type code. It returns "" when allList is null or
     * empty, when type is not one of the eight constants, or when no product id matches. The id is
     * compared case-insensitively with the code's decimal text and the first match wins, so type 3
     * matches an entry whose id is "3".
     */
    public static String getDrugTypeNameByType(int type, List<AllHealthProductsBean> allList) {
        String name = "";
        if (allList != null && allList.size() > 0) {
            if (type == PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_KELI || type == PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_YI_ZHU_JIAN_YI ||
                    type == PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_YINPIAN || type == PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_GAOFANG
                    || type == PRESCRIPTION_TYPE_PUTONG_YINGPIAN
                    || type == PRESCRIPTION_TYPE_DING_ZHI_YAO
                    || type == PRESCRIPTION_TYPE_JINGZHIDAFEN
                    || type == PRESCRIPTION_TYPE_PUTONGDAFEN) {
                for (AllHealthProductsBean productsBean : allList) {
                    if (productsBean.getId().equalsIgnoreCase(type + "")) {
                        name = productsBean.getTypeName();
                        break;
                    }
                }
            }
        }
        return name;
    }


    /**
     * Rebuilds all six per-type lists and maps as fresh empty collections on every call, so
     * earlier contents and any lists passed to the setters are replaced. Each drug goes into the
     * bucket of its type; code 9 (定制), code 99 and any other value have no bucket and are dropped
     * without notice.
     */
    public void initDrugLists() {
        druglistKeli = new ArrayList<>();
        druglistGaofang = new ArrayList<>();
        druglistYinpian = new ArrayList<>();
        druglistPuTongYinpian = new ArrayList<>();
        druglistJingzhiDafen = new ArrayList<>();
        druglistPutongDafen = new ArrayList<>();
        drugMapKeli = new LinkedHashMap<>();
        drugMapYinpian = new LinkedHashMap<>();
        drugMapPuTongYinpian = new LinkedHashMap<>();
        drugMapGaofang = new LinkedHashMap<>();
        drugMapPutongDafen = new LinkedHashMap<>();
        drugMapJingzhiDafen = new LinkedHashMap<>();
        // Returning only after allocation means the per-type getters return empty collections
        // rather than null when no drug list was set.
        if (druglist == null) {
            return;
        }
        for (int i = 0; i < druglist.size(); i++) {
            DrugBean bean = druglist.get(i);
            int type = bean.getType();
            switch (type) {
                case PRESCRIPTION_TYPE_KELI:
                    druglistKeli.add(bean);
                    drugMapKeli.put(bean.getMasterId(), bean);
                    break;
                case PRESCRIPTION_TYPE_YINPIAN:
                    druglistYinpian.add(bean);
                    drugMapYinpian.put(bean.getMasterId(), bean);
                    break;
                case PRESCRIPTION_TYPE_PUTONG_YINGPIAN:
                    druglistPuTongYinpian.add(bean);
                    drugMapPuTongYinpian.put(bean.getMasterId(), bean);
                    break;
                case PRESCRIPTION_TYPE_GAOFANG:
                    druglistGaofang.add(bean);
                    drugMapGaofang.put(bean.getMasterId(), bean);
                    break;
                case PRESCRIPTION_TYPE_JINGZHIDAFEN:
                    druglistJingzhiDafen.add(bean);
                    drugMapJingzhiDafen.put(bean.getMasterId(), bean);
                    break;
                case PRESCRIPTION_TYPE_PUTONGDAFEN:
                    druglistPutongDafen.add(bean);
                    drugMapPutongDafen.put(bean.getMasterId(), bean);
                    break;
            }
        }
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean. Codes without a case,
     * such as 9 or 99, fall through to the 普通打粉 list rather than null; before initDrugLists has
     * run the result is null.
     */
    public List<DrugBean> getDruglistWithType(int type) {

        switch (type) {
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_KELI:
                return druglistKeli;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_YINPIAN:
                return druglistYinpian;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_GAOFANG:
                return druglistGaofang;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_PUTONG_YINGPIAN:
                return druglistPuTongYinpian;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_JINGZHIDAFEN:
                return druglistJingzhiDafen;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_PUTONGDAFEN:
                return druglistPutongDafen;
        }
        return druglistPutongDafen;
    }


    /**
     * Unlike getDruglistWithType, an unmatched code returns a new empty map that is not stored, so
     * entries put into it are lost.
     */
    public LinkedHashMap<String, DrugBean> getDrugMapWithType(int type) {
        switch (type) {
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_KELI:
                return drugMapKeli;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_YINPIAN:
                return drugMapYinpian;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_GAOFANG:
                return drugMapGaofang;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_PUTONG_YINGPIAN:
                return drugMapPuTongYinpian;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_JINGZHIDAFEN:
                return drugMapJingzhiDafen;
            case PrescribeOnlineBasicBean.PRESCRIPTION_TYPE_PUTONGDAFEN:
                return drugMapPutongDafen;
        }
        return new LinkedHashMap<>();
    }


    /**
     * Drug type codes, compared with DrugBean.getType() and with product ids; the values are not
     * contiguous, and 9 and 99 count as valid types yet have no list or map in this class.
     */
    public static final int PRESCRIPTION_TYPE_KELI = 1;//颗粒
    public static final int PRESCRIPTION_TYPE_YINPIAN = 2;//饮片
    public static final int PRESCRIPTION_TYPE_GAOFANG = 3;//膏方
    public static final int PRESCRIPTION_TYPE_PUTONG_YINGPIAN = 8;//饮片
    public static final int PRESCRIPTION_TYPE_DING_ZHI_YAO = 9;//定制
    public static final int PRESCRIPTION_TYPE_JINGZHIDAFEN = 10;//精制
    public static final int PRESCRIPTION_TYPE_PUTONGDAFEN = 11;//普通打粉
    public static final int PRESCRIPTION_TYPE_YI_ZHU_JIAN_YI = 99;//此类型专注建议

    public String getProcedureState() {
        return procedureState;
    }

    public void setProcedureState(String procedureState) {
        this.procedureState = procedureState;
    }

    /**
     * True for exactly the eight PRESCRIPTION_TYPE codes above, the same set getDrugTypeNameByType
     * accepts.
     */
    public static boolean checkIsRightDrugType(int type) {
        if (type == PRESCRIPTION_TYPE_KELI ||
                type == PRESCRIPTION_TYPE_YINPIAN ||
                type == PRESCRIPTION_TYPE_GAOFANG ||
                type == PRESCRIPTION_TYPE_PUTONG_YINGPIAN ||
                type == PRESCRIPTION_TYPE_DING_ZHI_YAO ||
                type == PRESCRIPTION_TYPE_JINGZHIDAFEN ||
                type == PRESCRIPTION_TYPE_PUTONGDAFEN ||
                type == PRESCRIPTION_TYPE_YI_ZHU_JIAN_YI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Two drugs count as the same when their masterId strings are equal, the same key the per-type
     * maps use; one must have a non-null masterId or the equals call throws.
     */
    public static boolean checkDrugIsSame(DrugBean one, DrugBean other) {
        if (one.getMasterId().equals(other.getMasterId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only stores the reference; call initDrugLists afterwards to refresh the per-type lists and
     * maps.
     */
    public void setDruglist(List<DrugBean> druglist) {
        this.druglist = druglist;
    }

    public List<DiagnosBean> getIllness() {
        return illness;
    }

    public void setIllness(List<DiagnosBean> illness) {
        this.illness = illness;
    }

    public List<DiagnosBean> getDiagnos() {
        return diagnos;
    }

    public void setDiagnos(List<DiagnosBean> diagnos) {
        this.diagnos = diagnos;
    }


    public List<DrugBean> getDruglistKeli() {
        return druglistKeli;
    }

    /**
     * Replaces only the 颗粒 list and not drugMapKeli, and the next initDrugLists call overwrites
     * it.
     */
    public void setDruglistKeli(List<DrugBean> druglistKeli) {
        this.druglistKeli = druglistKeli;
    }

    public List<DrugBean> getDruglistGaofang() {
        return druglistGaofang;
    }

    public void setDruglistGaofang(List<DrugBean> druglistGaofang) {
        this.druglistGaofang = druglistGaofang;
    }

    public List<DrugBean> getDruglistYinpian() {
        return druglistYinpian;
    }

    public void setDruglistYinpian(List<DrugBean> druglistYinpian) {
        this.druglistYinpian = druglistYinpian;
    }

    public String getYztId() {
        return yztId;
    }

    public void setYztId(String yztId) {
        this.yztId = yztId;
    }

    public List<DrugBean> getDruglist() {
        return druglist;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
