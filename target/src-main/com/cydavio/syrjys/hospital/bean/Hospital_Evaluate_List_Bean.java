package com.cydavio.syrjys.hospital.bean;

public class Hospital_Evaluate_List_Bean {

    /**
     * id : String, 评价ID
     * memberId : String, 患者id
     * goodsId : String, 服务ID
     * evaluateLevel : int 评价等级
     * evaluate_note : String, 评价信息
     * explain : String, 评价详情
     * wzDate : String, 提交时间
     * state : String, 状态
     * replyState : String, 回复ID
     * realname : String, 姓名
     * memberUrl : String 图片地址
     */

    private String id;
    /**
     * orderNo, serverName, labelNames, _sign, diagonsticName, jqimgs, sex and isRead are not
     * covered by the field note above.
     */
    private String orderNo;
    private String memberId;
    private String goodsId;
    /**
     * evaluateLevel is an int, so a level that was never set reads as 0, not null.
     */
    private int evaluateLevel;
    private String evaluate_note;
    private String explain;
    private String state;
    /**
     * replyState is kept as a String, as the note above says, so compare it as text.
     */
    private String replyState;
    private String serverName;
    private String realname;
    private String memberUrl;
    private String labelNames;
    private String wzDate;
    /**
     * _sign and isRead are ints and read 0 until set. Their meaning is not defined in this class.
     */
    private int _sign;
    private String diagonsticName;
    private String jqimgs;
    private String sex;
    private int isRead;
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * The accessors keep the leading underscore: get_sign and set_sign.
     */
    public int get_sign() {
        return _sign;
    }

    public void set_sign(int _sign) {
        this._sign = _sign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderNo() { return orderNo; }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    /**
     * The field keeps its underscore, so the accessors are getEvaluate_note and setEvaluate_note.
     */
    public String getEvaluate_note() {
        return evaluate_note;
    }

    public void setEvaluate_note(String evaluate_note) {
        this.evaluate_note = evaluate_note;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReplyState() {
        return replyState;
    }

    public void setReplyState(String replyState) {
        this.replyState = replyState;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMemberUrl() {
        return memberUrl;
    }

    public void setMemberUrl(String memberUrl) {
        this.memberUrl = memberUrl;
    }

    public String getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public String getWzDate() {
        return wzDate;
    }

    public void setWzDate(String wzDate) {
        this.wzDate = wzDate;
    }

    public String getDiagonsticName() {
        return diagonsticName;
    }

    public void setDiagonsticName(String diagonsticName) {
        this.diagonsticName = diagonsticName;
    }

    public String getJqimgs() {
        return jqimgs;
    }

    public void setJqimgs(String jqimgs) {
        this.jqimgs = jqimgs;
    }
}
