package com.cydavio.syrjys.main.bean;

/**
 * 需医生重新阅读并同意的协议
 */
public class WenXinTiShiH5Bean {
    private String id;
    private String title;
    private String constraintReadState;
    private String constraintReadType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConstraintReadState() {
        return constraintReadState;
    }

    public void setConstraintReadState(String constraintReadState) {
        this.constraintReadState = constraintReadState;
    }

    public String getConstraintReadType() {
        return constraintReadType;
    }

    public void setConstraintReadType(String constraintReadType) {
        this.constraintReadType = constraintReadType;
    }
}
