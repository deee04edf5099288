/*
 * Holds the full detail of one ability record as a mutable bean. Callers fill it through the
 * setters and read it through the getters, and Jackson maps it to and from JSON through those same
 * public accessors, writing the four Date fields with the pattern yyyy-MM-dd HH:mm:ss in the GMT+8
 * zone. equals, hashCode and toString each read every instance field through its getter, so any
 * change to any field shows up in all three. No method checks, copies or links one field to
 * another, no state is shared between instances, and calls can come in any order. The class also
 * implements Serializable, so Java serialization works on it as long as the stored List and Map
 * are themselves serializable.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null and stays null
 * until its setter runs. Jackson needs that constructor to build an instance when it reads JSON.
 */
public class AbilityDetailRspBO implements Serializable {

    /**
     * Fixed stream identifier for Java serialization. Adding or removing fields keeps earlier
     * streams readable, with defaults for fields they lack. Changing this number makes instances
     * written before the change fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -2270292504952952274L;

    /**
     * Boxed Long, so null means unset. equals treats two nulls as equal and hashCode maps null to
     * 43, so two freshly built instances compare equal and share one hash.
     */
    private Long abilityId;

    /**
     * Held independently of abilityId; no code here checks that the two values belong together.
     */
    private Long hirerId;

    /**
     * Compared with String.equals, so letter case and surrounding spaces count toward equality.
     */
    private String abilityName; //  能力名称

    /**
     * Kept apart from abilityName; setting one never fills or changes the other.
     */
    private String abilityEname;

    /**
     * Free text compared exactly, so 1.0 and 1.00 count as different versions.
     */
    private String abilityVersion; //  版本

    /**
     * Single-string form that sits beside inputProtocaList. The two have separate setters and
     * nothing here keeps them in step, so a reader has to know which one the caller filled.
     */
    private String inputProtocal;

    /**
     * Compared and hashed through List.equals and List.hashCode, which depend on element order: a
     * list [a, b] and a list [b, a] make the objects unequal. For Java serialization the list
     * instance and its elements must be serializable.
     */
    private List<String> inputProtocaList;

    /**
     * The output-side strings here and on the next two fields are independent values with no
     * cross-check between them.
     */
    private String outputProtocal;

    private String outputTransProtocal;

    private String outputClient;

    /**
     * Integer rather than boolean, so null is a third state. Code that unboxes it to an int throws
     * NullPointerException when it is unset. Its JSON property name comes from getIsMessageCheck
     * and is therefore isMessageCheck.
     */
    private Integer isMessageCheck;

    /**
     * Integer code with no allowed range enforced by its setter; any value, including negatives or
     * null, is stored as given.
     */
    private Integer abilityType;

    /**
     * Script body kept as plain text. toString prints it whole, so any log line built from this
     * object grows with the script's length.
     */
    private String logicScript;

    // 请求参数定义
    private String reqXsd;

    /**
     * Held beside reqXsd as a separate string; storing one does not derive, load or clear the
     * other.
     */
    private String reqXsdFile;

    // 响应参数定义
    private String respXsd;

    /**
     * Pairs with respXsd the way reqXsdFile pairs with reqXsd, again with no link kept between the
     * two strings.
     */
    private String respXsdFile;

    /**
     * The target schema fields form a second, independent set alongside the request and response
     * ones. equals compares all eight XSD strings, so a change in any of them makes two objects
     * unequal.
     */
    private String targetReqXsd;

    private String targetReqXsdFile;

    private String targetRspXsd;

    private String targetRspXsdFile;

    /**
     * Nullable Long with no check against updateUserId; each of the two is set on its own.
     */
    private Long createUserId;

    /**
     * Written to JSON as a string in the pattern yyyy-MM-dd HH:mm:ss in GMT+8, so an instant at
     * 00:00:00 UTC is written with the clock part 08:00:00. Milliseconds are dropped on output. A
     * value read back from that text therefore compares unequal to the original whenever the
     * original had a nonzero millisecond part.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    /**
     * Set on its own, with no update of updateTime alongside it.
     */
    private Long updateUserId;

    /**
     * Same pattern and zone as createTime. The zone is fixed, so the output does not follow the
     * server's default time zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updateTime;

    /**
     * Free text; it takes part in equals and hashCode like every other field, so editing only the
     * remark still changes equality.
     */
    private String remark;

    // 代码来源
    private Integer appCodeSource;

    // 代码ID或存放代码的绝对路径
    private String appCodePath;

    /**
     * Same pattern and GMT+8 zone as createTime, applied when the value is written and, through
     * the annotated setter, when it is read.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date checkinTime;

    /**
     * Nothing here requires checkinTime to come before checkoutTime, and either one may be null on
     * its own.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date checkoutTime;

    /**
     * Integer code with no enforced set of values; null is kept distinct from any number.
     */
    private Integer attendStatus;

    /**
     * Integer, not Boolean. As with isMessageCheck, null is a separate state, and non-null values
     * count in equals only on an exact numeric match.
     */
    private Integer isDraft;

    /**
     * Nullable Long stored without any lookup or existence check.
     */
    private Long abilityExtColumnId;

    /**
     * Kept apart from appId; setting one never resolves or fills the other.
     */
    private String appName;

    /**
     * A single Long, so this object holds at most one such id.
     */
    private Long subAbilityId;

    /**
     * Raw Map, so keys and values are untyped and reads need casts. Equality uses Map.equals,
     * which compares entries regardless of the map class or iteration order. For Java
     * serialization the map and its contents must be serializable.
     */
    private Map extendInfo;

    /**
     * Plain string stored as given; no path format check happens here.
     */
    private String eprPath;

    /**
     * Nullable Integer with no unit conversion or bounds check, so a zero or negative value is
     * stored exactly as passed.
     */
    private Integer overtime;

    /**
     * Same treatment as overtime: no default is applied, and null stays null.
     */
    private Integer retryTime;

    /**
     * Kept as a string even though the rate and capacity fields below are Integers. Nothing here
     * parses it or reconciles it with those numbers.
     */
    private String globalLimit;

    /**
     * Also a string, independent of globalLimit and of the numeric single-* fields below.
     */
    private String singleLimit;

    /**
     * Each limit counter from here to singleDailyMaxCount is a nullable Integer with no range
     * check. equals compares them before any string field, so a differing number ends the
     * comparison early.
     */
    private Integer rate;
    private Integer capacity;
    private Integer dailyCapacity;
    private Integer singleMaxRate;
    private Integer singleMaxCount;
    private Integer singleDailyMaxCount;
    /**
     * Kept apart from appName; the two are never cross-checked.
     */
    private Long appId;

    // 交易报文的json格式样例
    private String reqJsonschema;

    /**
     * Raw text compared exactly, so two JSON texts that differ only in whitespace or key order
     * make the objects unequal.
     */
    private String rspJsonschema;

    /**
     * Target-side counterpart stored independently of reqJsonschema; setting one leaves the other
     * untouched.
     */
    private String targetReqJsonschema;

    private String targetRspJsonschema;

    // 服务暴露接口 (webservice)
    private String wsdl;

    // 转发状态
    private Integer forwardStatus;
    /**
     * Free-text address with no format check, stored independently of forwardStatus just above.
     */
    private String routerAddress;


    /**
     * Plain string, compared, hashed and printed like the other path fields.
     */
    private String toVegaPath;

    /**
     * A single String; any list structure inside it is left to callers, since nothing here splits
     * it.
     */
    private String regionCodes;

    /**
     * Each getter returns the field directly, so a null field comes back as null rather than as a
     * default.
     */
    public Long getAbilityId() {
        return abilityId;
    }

    public Long getHirerId() {
        return hirerId;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getAbilityEname() {
        return abilityEname;
    }

    public String getAbilityVersion() {
        return abilityVersion;
    }

    public String getInputProtocal() {
        return inputProtocal;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to it changes this object's equals and
     * hashCode results.
     */
    public List<String> getInputProtocaList() {
        return inputProtocaList;
    }

    public String getOutputProtocal() {
        return outputProtocal;
    }

    public String getOutputTransProtocal() {
        return outputTransProtocal;
    }

    public String getOutputClient() {
        return outputClient;
    }

    /**
     * Bean naming turns this getter into the JSON property isMessageCheck. Renaming an accessor
     * renames its JSON key.
     */
    public Integer getIsMessageCheck() {
        return isMessageCheck;
    }

    public Integer getAbilityType() {
        return abilityType;
    }

    public String getLogicScript() {
        return logicScript;
    }

    public String getReqXsd() {
        return reqXsd;
    }

    public String getReqXsdFile() {
        return reqXsdFile;
    }

    public String getRespXsd() {
        return respXsd;
    }

    public String getRespXsdFile() {
        return respXsdFile;
    }

    public String getTargetReqXsd() {
        return targetReqXsd;
    }

    public String getTargetReqXsdFile() {
        return targetReqXsdFile;
    }

    public String getTargetRspXsd() {
        return targetRspXsd;
    }

    public String getTargetRspXsdFile() {
        return targetRspXsdFile;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    /**
     * Returns the mutable Date itself. Calling setTime on the result changes this object, and with
     * it the object's hash.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getAppCodeSource() {
        return appCodeSource;
    }

    public String getAppCodePath() {
        return appCodePath;
    }

    public Date getCheckinTime() {
        return checkinTime;
    }

    public Date getCheckoutTime() {
        return checkoutTime;
    }

    public Integer getAttendStatus() {
        return attendStatus;
    }

    public Integer getIsDraft() {
        return isDraft;
    }

    public Long getAbilityExtColumnId() {
        return abilityExtColumnId;
    }

    public String getAppName() {
        return appName;
    }

    public Long getSubAbilityId() {
        return subAbilityId;
    }

    /**
     * Returns the raw map reference, so entries a caller writes into it become part of this
     * object's state.
     */
    public Map getExtendInfo() {
        return extendInfo;
    }

    public String getEprPath() {
        return eprPath;
    }

    public Integer getOvertime() {
        return overtime;
    }

    public Integer getRetryTime() {
        return retryTime;
    }

    public String getGlobalLimit() {
        return globalLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public Integer getRate() {
        return rate;
    }

    public Integer getCapacity() {
        return capacity;
    }

    /**
     * Unboxing the result into an int throws NullPointerException when the field is unset.
     */
    public Integer getDailyCapacity() {
        return dailyCapacity;
    }

    public Integer getSingleMaxRate() {
        return singleMaxRate;
    }

    public Integer getSingleMaxCount() {
        return singleMaxCount;
    }

    public Integer getSingleDailyMaxCount() {
        return singleDailyMaxCount;
    }

    public Long getAppId() {
        return appId;
    }

    public String getReqJsonschema() {
        return reqJsonschema;
    }

    public String getRspJsonschema() {
        return rspJsonschema;
    }

    public String getTargetReqJsonschema() {
        return targetReqJsonschema;
    }

    public String getTargetRspJsonschema() {
        return targetRspJsonschema;
    }

    public String getWsdl() {
        return wsdl;
    }

    /**
     * Returns null when unset; no default status is supplied.
     */
    public Integer getForwardStatus() {
        return forwardStatus;
    }

    public String getRouterAddress() {
        return routerAddress;
    }

    public String getToVegaPath() {
        return toVegaPath;
    }

    public String getRegionCodes() {
        return regionCodes;
    }

    /**
     * Setters store the argument as given, with no null check, trim, copy or range test, so
     * validation lies with the caller.
     */
    public void setAbilityId(final Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setHirerId(final Long hirerId) {
        this.hirerId = hirerId;
    }

    public void setAbilityName(final String abilityName) {
        this.abilityName = abilityName;
    }

    public void setAbilityEname(final String abilityEname) {
        this.abilityEname = abilityEname;
    }

    public void setAbilityVersion(final String abilityVersion) {
        this.abilityVersion = abilityVersion;
    }

    public void setInputProtocal(final String inputProtocal) {
        this.inputProtocal = inputProtocal;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. inputProtocal is not updated from it.
     */
    public void setInputProtocaList(final List<String> inputProtocaList) {
        this.inputProtocaList = inputProtocaList;
    }

    public void setOutputProtocal(final String outputProtocal) {
        this.outputProtocal = outputProtocal;
    }

    public void setOutputTransProtocal(final String outputTransProtocal) {
        this.outputTransProtocal = outputTransProtocal;
    }

    public void setOutputClient(final String outputClient) {
        this.outputClient = outputClient;
    }

    public void setIsMessageCheck(final Integer isMessageCheck) {
        this.isMessageCheck = isMessageCheck;
    }

    public void setAbilityType(final Integer abilityType) {
        this.abilityType = abilityType;
    }

    public void setLogicScript(final String logicScript) {
        this.logicScript = logicScript;
    }

    public void setReqXsd(final String reqXsd) {
        this.reqXsd = reqXsd;
    }

    public void setReqXsdFile(final String reqXsdFile) {
        this.reqXsdFile = reqXsdFile;
    }

    public void setRespXsd(final String respXsd) {
        this.respXsd = respXsd;
    }

    public void setRespXsdFile(final String respXsdFile) {
        this.respXsdFile = respXsdFile;
    }

    public void setTargetReqXsd(final String targetReqXsd) {
        this.targetReqXsd = targetReqXsd;
    }

    public void setTargetReqXsdFile(final String targetReqXsdFile) {
        this.targetReqXsdFile = targetReqXsdFile;
    }

    public void setTargetRspXsd(final String targetRspXsd) {
        this.targetRspXsd = targetRspXsd;
    }

    public void setTargetRspXsdFile(final String targetRspXsdFile) {
        this.targetRspXsdFile = targetRspXsdFile;
    }

    public void setCreateUserId(final Long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Repeats the field's pattern and zone on the setter; keep it identical to the field's so JSON
     * is read and written in one format.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUserId(final Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setAppCodeSource(final Integer appCodeSource) {
        this.appCodeSource = appCodeSource;
    }

    public void setAppCodePath(final String appCodePath) {
        this.appCodePath = appCodePath;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCheckinTime(final Date checkinTime) {
        this.checkinTime = checkinTime;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCheckoutTime(final Date checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public void setAttendStatus(final Integer attendStatus) {
        this.attendStatus = attendStatus;
    }

    public void setIsDraft(final Integer isDraft) {
        this.isDraft = isDraft;
    }

    public void setAbilityExtColumnId(final Long abilityExtColumnId) {
        this.abilityExtColumnId = abilityExtColumnId;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setSubAbilityId(final Long subAbilityId) {
        this.subAbilityId = subAbilityId;
    }

    /**
     * Stores the raw map reference; the caller and this object then share one map.
     */
    public void setExtendInfo(final Map extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setEprPath(final String eprPath) {
        this.eprPath = eprPath;
    }

    /**
     * Stored as given; zero and negative values pass through unchecked.
     */
    public void setOvertime(final Integer overtime) {
        this.overtime = overtime;
    }

    public void setRetryTime(final Integer retryTime) {
        this.retryTime = retryTime;
    }

    public void setGlobalLimit(final String globalLimit) {
        this.globalLimit = globalLimit;
    }

    public void setSingleLimit(final String singleLimit) {
        this.singleLimit = singleLimit;
    }

    /**
     * No relation to capacity is enforced, so rate may exceed capacity.
     */
    public void setRate(final Integer rate) {
        this.rate = rate;
    }

    public void setCapacity(final Integer capacity) {
        this.capacity = capacity;
    }

    public void setDailyCapacity(final Integer dailyCapacity) {
        this.dailyCapacity = dailyCapacity;
    }

    public void setSingleMaxRate(final Integer singleMaxRate) {
        this.singleMaxRate = singleMaxRate;
    }

    public void setSingleMaxCount(final Integer singleMaxCount) {
        this.singleMaxCount = singleMaxCount;
    }

    public void setSingleDailyMaxCount(final Integer singleDailyMaxCount) {
        this.singleDailyMaxCount = singleDailyMaxCount;
    }

    public void setAppId(final Long appId) {
        this.appId = appId;
    }

    public void setReqJsonschema(final String reqJsonschema) {
        this.reqJsonschema = reqJsonschema;
    }

    public void setRspJsonschema(final String rspJsonschema) {
        this.rspJsonschema = rspJsonschema;
    }

    public void setTargetReqJsonschema(final String targetReqJsonschema) {
        this.targetReqJsonschema = targetReqJsonschema;
    }

    public void setTargetRspJsonschema(final String targetRspJsonschema) {
        this.targetRspJsonschema = targetRspJsonschema;
    }

    public void setWsdl(final String wsdl) {
        this.wsdl = wsdl;
    }

    /**
     * Accepts any Integer, including null, without mapping it to a known status.
     */
    public void setForwardStatus(final Integer forwardStatus) {
        this.forwardStatus = forwardStatus;
    }

    public void setRouterAddress(final String routerAddress) {
        this.routerAddress = routerAddress;
    }

    public void setToVegaPath(final String toVegaPath) {
        this.toVegaPath = toVegaPath;
    }

    /**
     * Stores the whole string unchanged; no splitting or normalising happens on the way in.
     */
    public void setRegionCodes(final String regionCodes) {
        this.regionCodes = regionCodes;
    }

    /**
     * Returns true at once for the same reference, and false for null or a non-AbilityDetailRspBO,
     * since instanceof is false for null. It then asks the other object's canEqual, so a subclass
     * that narrows canEqual keeps equality symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AbilityDetailRspBO)) return false;
        final AbilityDetailRspBO other = (AbilityDetailRspBO) o;
        if (!other.canEqual((Object) this)) return false;
        // Fields are compared one by one through their getters. Each check treats two nulls as
        // equal, a null and a non-null as unequal, and otherwise defers to the value's own equals.
        final Object this$abilityId = this.getAbilityId();
        final Object other$abilityId = other.getAbilityId();
        // With abilityId 7 on both sides Long.equals passes; with null on this side and 7 on the
        // other, the first branch sees other$abilityId != null and returns false.
        if (this$abilityId == null ? other$abilityId != null : !this$abilityId.equals(other$abilityId)) return false;
        final Object this$hirerId = this.getHirerId();
        final Object other$hirerId = other.getHirerId();
        if (this$hirerId == null ? other$hirerId != null : !this$hirerId.equals(other$hirerId)) return false;
        // Integer.equals compares values, not identity, so two Integer objects holding 1000 match
        // even though values that large fall outside the small-value cache.
        final Object this$isMessageCheck = this.getIsMessageCheck();
        final Object other$isMessageCheck = other.getIsMessageCheck();
        if (this$isMessageCheck == null ? other$isMessageCheck != null : !this$isMessageCheck.equals(other$isMessageCheck))
            return false;
        final Object this$abilityType = this.getAbilityType();
        final Object other$abilityType = other.getAbilityType();
        if (this$abilityType == null ? other$abilityType != null : !this$abilityType.equals(other$abilityType))
            return false;
        final Object this$createUserId = this.getCreateUserId();
        final Object other$createUserId = other.getCreateUserId();
        if (this$createUserId == null ? other$createUserId != null : !this$createUserId.equals(other$createUserId))
            return false;
        final Object this$updateUserId = this.getUpdateUserId();
        final Object other$updateUserId = other.getUpdateUserId();
        if (this$updateUserId == null ? other$updateUserId != null : !this$updateUserId.equals(other$updateUserId))
            return false;
        final Object this$appCodeSource = this.getAppCodeSource();
        final Object other$appCodeSource = other.getAppCodeSource();
        if (this$appCodeSource == null ? other$appCodeSource != null : !this$appCodeSource.equals(other$appCodeSource))
            return false;
        final Object this$attendStatus = this.getAttendStatus();
        final Object other$attendStatus = other.getAttendStatus();
        if (this$attendStatus == null ? other$attendStatus != null : !this$attendStatus.equals(other$attendStatus))
            return false;
        final Object this$isDraft = this.getIsDraft();
        final Object other$isDraft = other.getIsDraft();
        if (this$isDraft == null ? other$isDraft != null : !this$isDraft.equals(other$isDraft)) return false;
        final Object this$abilityExtColumnId = this.getAbilityExtColumnId();
        final Object other$abilityExtColumnId = other.getAbilityExtColumnId();
        if (this$abilityExtColumnId == null ? other$abilityExtColumnId != null : !this$abilityExtColumnId.equals(other$abilityExtColumnId))
            return false;
        final Object this$subAbilityId = this.getSubAbilityId();
        final Object other$subAbilityId = other.getSubAbilityId();
        if (this$subAbilityId == null ? other$subAbilityId != null : !this$subAbilityId.equals(other$subAbilityId))
            return false;
        final Object this$overtime = this.getOvertime();
        final Object other$overtime = other.getOvertime();
        if (this$overtime == null ? other$overtime != null : !this$overtime.equals(other$overtime)) return false;
        final Object this$retryTime = this.getRetryTime();
        final Object other$retryTime = other.getRetryTime();
        if (this$retryTime == null ? other$retryTime != null : !this$retryTime.equals(other$retryTime)) return false;
        final Object this$rate = this.getRate();
        final Object other$rate = other.getRate();
        if (this$rate == null ? other$rate != null : !this$rate.equals(other$rate)) return false;
        final Object this$capacity = this.getCapacity();
        final Object other$capacity = other.getCapacity();
        if (this$capacity == null ? other$capacity != null : !this$capacity.equals(other$capacity)) return false;
        final Object this$dailyCapacity = this.getDailyCapacity();
        final Object other$dailyCapacity = other.getDailyCapacity();
        if (this$dailyCapacity == null ? other$dailyCapacity != null : !this$dailyCapacity.equals(other$dailyCapacity))
            return false;
        final Object this$singleMaxRate = this.getSingleMaxRate();
        final Object other$singleMaxRate = other.getSingleMaxRate();
        if (this$singleMaxRate == null ? other$singleMaxRate != null : !this$singleMaxRate.equals(other$singleMaxRate))
            return false;
        final Object this$singleMaxCount = this.getSingleMaxCount();
        final Object other$singleMaxCount = other.getSingleMaxCount();
        if (this$singleMaxCount == null ? other$singleMaxCount != null : !this$singleMaxCount.equals(other$singleMaxCount))
            return false;
        final Object this$singleDailyMaxCount = this.getSingleDailyMaxCount();
        final Object other$singleDailyMaxCount = other.getSingleDailyMaxCount();
        if (this$singleDailyMaxCount == null ? other$singleDailyMaxCount != null : !this$singleDailyMaxCount.equals(other$singleDailyMaxCount))
            return false;
        final Object this$appId = this.getAppId();
        final Object other$appId = other.getAppId();
        if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) return false;
        final Object this$forwardStatus = this.getForwardStatus();
        final Object other$forwardStatus = other.getForwardStatus();
        if (this$forwardStatus == null ? other$forwardStatus != null : !this$forwardStatus.equals(other$forwardStatus))
            return false;
        // String, list, date and map fields come after all the numeric ones, so the costlier
        // comparisons run only once every number already matches.
        final Object this$abilityName = this.getAbilityName();
        final Object other$abilityName = other.getAbilityName();
        if (this$abilityName == null ? other$abilityName != null : !this$abilityName.equals(other$abilityName))
            return false;
        final Object this$abilityEname = this.getAbilityEname();
        final Object other$abilityEname = other.getAbilityEname();
        if (this$abilityEname == null ? other$abilityEname != null : !this$abilityEname.equals(other$abilityEname))
            return false;
        final Object this$abilityVersion = this.getAbilityVersion();
        final Object other$abilityVersion = other.getAbilityVersion();
        if (this$abilityVersion == null ? other$abilityVersion != null : !this$abilityVersion.equals(other$abilityVersion))
            return false;
        final Object this$inputProtocal = this.getInputProtocal();
        final Object other$inputProtocal = other.getInputProtocal();
        if (this$inputProtocal == null ? other$inputProtocal != null : !this$inputProtocal.equals(other$inputProtocal))
            return false;
        // List equality depends on element order and size, so the same protocols listed in a
        // different order make the objects unequal.
        final Object this$inputProtocaList = this.getInputProtocaList();
        final Object other$inputProtocaList = other.getInputProtocaList();
        if (this$inputProtocaList == null ? other$inputProtocaList != null : !this$inputProtocaList.equals(other$inputProtocaList))
            return false;
        final Object this$outputProtocal = this.getOutputProtocal();
        final Object other$outputProtocal = other.getOutputProtocal();
        if (this$outputProtocal == null ? other$outputProtocal != null : !this$outputProtocal.equals(other$outputProtocal))
            return false;
        final Object this$outputTransProtocal = this.getOutputTransProtocal();
        final Object other$outputTransProtocal = other.getOutputTransProtocal();
        if (this$outputTransProtocal == null ? other$outputTransProtocal != null : !this$outputTransProtocal.equals(other$outputTransProtocal))
            return false;
        final Object this$outputClient = this.getOutputClient();
        final Object other$outputClient = other.getOutputClient();
        if (this$outputClient == null ? other$outputClient != null : !this$outputClient.equals(other$outputClient))
            return false;
        final Object this$logicScript = this.getLogicScript();
        final Object other$logicScript = other.getLogicScript();
        if (this$logicScript == null ? other$logicScript != null : !this$logicScript.equals(other$logicScript))
            return false;
        final Object this$reqXsd = this.getReqXsd();
        final Object other$reqXsd = other.getReqXsd();
        if (this$reqXsd == null ? other$reqXsd != null : !this$reqXsd.equals(other$reqXsd)) return false;
        final Object this$reqXsdFile = this.getReqXsdFile();
        final Object other$reqXsdFile = other.getReqXsdFile();
        if (this$reqXsdFile == null ? other$reqXsdFile != null : !this$reqXsdFile.equals(other$reqXsdFile))
            return false;
        final Object this$respXsd = this.getRespXsd();
        final Object other$respXsd = other.getRespXsd();
        if (this$respXsd == null ? other$respXsd != null : !this$respXsd.equals(other$respXsd)) return false;
        final Object this$respXsdFile = this.getRespXsdFile();
        final Object other$respXsdFile = other.getRespXsdFile();
        if (this$respXsdFile == null ? other$respXsdFile != null : !this$respXsdFile.equals(other$respXsdFile))
            return false;
        final Object this$targetReqXsd = this.getTargetReqXsd();
        final Object other$targetReqXsd = other.getTargetReqXsd();
        if (this$targetReqXsd == null ? other$targetReqXsd != null : !this$targetReqXsd.equals(other$targetReqXsd))
            return false;
        final Object this$targetReqXsdFile = this.getTargetReqXsdFile();
        final Object other$targetReqXsdFile = other.getTargetReqXsdFile();
        if (this$targetReqXsdFile == null ? other$targetReqXsdFile != null : !this$targetReqXsdFile.equals(other$targetReqXsdFile))
            return false;
        final Object this$targetRspXsd = this.getTargetRspXsd();
        final Object other$targetRspXsd = other.getTargetRspXsd();
        if (this$targetRspXsd == null ? other$targetRspXsd != null : !this$targetRspXsd.equals(other$targetRspXsd))
            return false;
        final Object this$targetRspXsdFile = this.getTargetRspXsdFile();
        final Object other$targetRspXsdFile = other.getTargetRspXsdFile();
        if (this$targetRspXsdFile == null ? other$targetRspXsdFile != null : !this$targetRspXsdFile.equals(other$targetRspXsdFile))
            return false;
        // Date.equals compares getTime, so two times that print as the same second but differ by
        // milliseconds are unequal.
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$appCodePath = this.getAppCodePath();
        final Object other$appCodePath = other.getAppCodePath();
        if (this$appCodePath == null ? other$appCodePath != null : !this$appCodePath.equals(other$appCodePath))
            return false;
        final Object this$checkinTime = this.getCheckinTime();
        final Object other$checkinTime = other.getCheckinTime();
        if (this$checkinTime == null ? other$checkinTime != null : !this$checkinTime.equals(other$checkinTime))
            return false;
        final Object this$checkoutTime = this.getCheckoutTime();
        final Object other$checkoutTime = other.getCheckoutTime();
        if (this$checkoutTime == null ? other$checkoutTime != null : !this$checkoutTime.equals(other$checkoutTime))
            return false;
        final Object this$appName = this.getAppName();
        final Object other$appName = other.getAppName();
        if (this$appName == null ? other$appName != null : !this$appName.equals(other$appName)) return false;
        // Map.equals ignores the map class and iteration order, so a HashMap and a LinkedHashMap
        // with the same entries count as equal.
        final Object this$extendInfo = this.getExtendInfo();
        final Object other$extendInfo = other.getExtendInfo();
        if (this$extendInfo == null ? other$extendInfo != null : !this$extendInfo.equals(other$extendInfo))
            return false;
        final Object this$eprPath = this.getEprPath();
        final Object other$eprPath = other.getEprPath();
        if (this$eprPath == null ? other$eprPath != null : !this$eprPath.equals(other$eprPath)) return false;
        final Object this$globalLimit = this.getGlobalLimit();
        final Object other$globalLimit = other.getGlobalLimit();
        if (this$globalLimit == null ? other$globalLimit != null : !this$globalLimit.equals(other$globalLimit))
            return false;
        final Object this$singleLimit = this.getSingleLimit();
        final Object other$singleLimit = other.getSingleLimit();
        if (this$singleLimit == null ? other$singleLimit != null : !this$singleLimit.equals(other$singleLimit))
            return false;
        final Object this$reqJsonschema = this.getReqJsonschema();
        final Object other$reqJsonschema = other.getReqJsonschema();
        if (this$reqJsonschema == null ? other$reqJsonschema != null : !this$reqJsonschema.equals(other$reqJsonschema))
            return false;
        final Object this$rspJsonschema = this.getRspJsonschema();
        final Object other$rspJsonschema = other.getRspJsonschema();
        if (this$rspJsonschema == null ? other$rspJsonschema != null : !this$rspJsonschema.equals(other$rspJsonschema))
            return false;
        final Object this$targetReqJsonschema = this.getTargetReqJsonschema();
        final Object other$targetReqJsonschema = other.getTargetReqJsonschema();
        if (this$targetReqJsonschema == null ? other$targetReqJsonschema != null : !this$targetReqJsonschema.equals(other$targetReqJsonschema))
            return false;
        final Object this$targetRspJsonschema = this.getTargetRspJsonschema();
        final Object other$targetRspJsonschema = other.getTargetRspJsonschema();
        if (this$targetRspJsonschema == null ? other$targetRspJsonschema != null : !this$targetRspJsonschema.equals(other$targetRspJsonschema))
            return false;
        final Object this$wsdl = this.getWsdl();
        final Object other$wsdl = other.getWsdl();
        if (this$wsdl == null ? other$wsdl != null : !this$wsdl.equals(other$wsdl)) return false;
        final Object this$routerAddress = this.getRouterAddress();
        final Object other$routerAddress = other.getRouterAddress();
        if (this$routerAddress == null ? other$routerAddress != null : !this$routerAddress.equals(other$routerAddress))
            return false;
        final Object this$toVegaPath = this.getToVegaPath();
        final Object other$toVegaPath = other.getToVegaPath();
        if (this$toVegaPath == null ? other$toVegaPath != null : !this$toVegaPath.equals(other$toVegaPath))
            return false;
        final Object this$regionCodes = this.getRegionCodes();
        final Object other$regionCodes = other.getRegionCodes();
        if (this$regionCodes == null ? other$regionCodes != null : !this$regionCodes.equals(other$regionCodes))
            return false;
        // Reaching here means all 57 instance fields matched. A new field must be added both to
        // this chain and to hashCode, or objects that differ only in that field will compare
        // equal.
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type; otherwise a
     * base instance could equal a subclass instance while the reverse comparison returns false.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AbilityDetailRspBO;
    }

    @Override
    public int hashCode() {
        // The hash folds each field as result = result * 59 + fieldHash, starting from 1 and using
        // 43 for null. int arithmetic wraps on overflow without any error.
        final int PRIME = 59;
        int result = 1;
        final Object $abilityId = this.getAbilityId();
        // With abilityId 5, Long.hashCode gives 5 and result becomes 1 * 59 + 5 = 64; with
        // abilityId null it becomes 1 * 59 + 43 = 102.
        result = result * PRIME + ($abilityId == null ? 43 : $abilityId.hashCode());
        final Object $hirerId = this.getHirerId();
        // Continuing from 102 with hirerId null gives 102 * 59 + 43 = 6061. A few more steps push
        // the value past Integer.MAX_VALUE, where it wraps.
        result = result * PRIME + ($hirerId == null ? 43 : $hirerId.hashCode());
        final Object $isMessageCheck = this.getIsMessageCheck();
        result = result * PRIME + ($isMessageCheck == null ? 43 : $isMessageCheck.hashCode());
        final Object $abilityType = this.getAbilityType();
        result = result * PRIME + ($abilityType == null ? 43 : $abilityType.hashCode());
        final Object $createUserId = this.getCreateUserId();
        result = result * PRIME + ($createUserId == null ? 43 : $createUserId.hashCode());
        final Object $updateUserId = this.getUpdateUserId();
        result = result * PRIME + ($updateUserId == null ? 43 : $updateUserId.hashCode());
        final Object $appCodeSource = this.getAppCodeSource();
        result = result * PRIME + ($appCodeSource == null ? 43 : $appCodeSource.hashCode());
        final Object $attendStatus = this.getAttendStatus();
        result = result * PRIME + ($attendStatus == null ? 43 : $attendStatus.hashCode());
        final Object $isDraft = this.getIsDraft();
        result = result * PRIME + ($isDraft == null ? 43 : $isDraft.hashCode());
        final Object $abilityExtColumnId = this.getAbilityExtColumnId();
        result = result * PRIME + ($abilityExtColumnId == null ? 43 : $abilityExtColumnId.hashCode());
        final Object $subAbilityId = this.getSubAbilityId();
        result = result * PRIME + ($subAbilityId == null ? 43 : $subAbilityId.hashCode());
        final Object $overtime = this.getOvertime();
        result = result * PRIME + ($overtime == null ? 43 : $overtime.hashCode());
        final Object $retryTime = this.getRetryTime();
        result = result * PRIME + ($retryTime == null ? 43 : $retryTime.hashCode());
        final Object $rate = this.getRate();
        result = result * PRIME + ($rate == null ? 43 : $rate.hashCode());
        final Object $capacity = this.getCapacity();
        result = result * PRIME + ($capacity == null ? 43 : $capacity.hashCode());
        final Object $dailyCapacity = this.getDailyCapacity();
        result = result * PRIME + ($dailyCapacity == null ? 43 : $dailyCapacity.hashCode());
        final Object $singleMaxRate = this.getSingleMaxRate();
        result = result * PRIME + ($singleMaxRate == null ? 43 : $singleMaxRate.hashCode());
        final Object $singleMaxCount = this.getSingleMaxCount();
        result = result * PRIME + ($singleMaxCount == null ? 43 : $singleMaxCount.hashCode());
        final Object $singleDailyMaxCount = this.getSingleDailyMaxCount();
        result = result * PRIME + ($singleDailyMaxCount == null ? 43 : $singleDailyMaxCount.hashCode());
        final Object $appId = this.getAppId();
        result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
        final Object $forwardStatus = this.getForwardStatus();
        result = result * PRIME + ($forwardStatus == null ? 43 : $forwardStatus.hashCode());
        // Fields are folded in the same order equals checks them, and every field equals compares
        // is hashed here, which keeps equal objects on equal hashes.
        final Object $abilityName = this.getAbilityName();
        result = result * PRIME + ($abilityName == null ? 43 : $abilityName.hashCode());
        final Object $abilityEname = this.getAbilityEname();
        result = result * PRIME + ($abilityEname == null ? 43 : $abilityEname.hashCode());
        final Object $abilityVersion = this.getAbilityVersion();
        result = result * PRIME + ($abilityVersion == null ? 43 : $abilityVersion.hashCode());
        final Object $inputProtocal = this.getInputProtocal();
        result = result * PRIME + ($inputProtocal == null ? 43 : $inputProtocal.hashCode());
        final Object $inputProtocaList = this.getInputProtocaList();
        result = result * PRIME + ($inputProtocaList == null ? 43 : $inputProtocaList.hashCode());
        final Object $outputProtocal = this.getOutputProtocal();
        result = result * PRIME + ($outputProtocal == null ? 43 : $outputProtocal.hashCode());
        final Object $outputTransProtocal = this.getOutputTransProtocal();
        result = result * PRIME + ($outputTransProtocal == null ? 43 : $outputTransProtocal.hashCode());
        final Object $outputClient = this.getOutputClient();
        result = result * PRIME + ($outputClient == null ? 43 : $outputClient.hashCode());
        final Object $logicScript = this.getLogicScript();
        result = result * PRIME + ($logicScript == null ? 43 : $logicScript.hashCode());
        final Object $reqXsd = this.getReqXsd();
        result = result * PRIME + ($reqXsd == null ? 43 : $reqXsd.hashCode());
        final Object $reqXsdFile = this.getReqXsdFile();
        result = result * PRIME + ($reqXsdFile == null ? 43 : $reqXsdFile.hashCode());
        final Object $respXsd = this.getRespXsd();
        result = result * PRIME + ($respXsd == null ? 43 : $respXsd.hashCode());
        final Object $respXsdFile = this.getRespXsdFile();
        result = result * PRIME + ($respXsdFile == null ? 43 : $respXsdFile.hashCode());
        final Object $targetReqXsd = this.getTargetReqXsd();
        result = result * PRIME + ($targetReqXsd == null ? 43 : $targetReqXsd.hashCode());
        final Object $targetReqXsdFile = this.getTargetReqXsdFile();
        result = result * PRIME + ($targetReqXsdFile == null ? 43 : $targetReqXsdFile.hashCode());
        final Object $targetRspXsd = this.getTargetRspXsd();
        result = result * PRIME + ($targetRspXsd == null ? 43 : $targetRspXsd.hashCode());
        final Object $targetRspXsdFile = this.getTargetRspXsdFile();
        result = result * PRIME + ($targetRspXsdFile == null ? 43 : $targetRspXsdFile.hashCode());
        // Date.hashCode is derived from getTime, so dates that differ only in milliseconds usually
        // hash apart as well.
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $appCodePath = this.getAppCodePath();
        result = result * PRIME + ($appCodePath == null ? 43 : $appCodePath.hashCode());
        final Object $checkinTime = this.getCheckinTime();
        result = result * PRIME + ($checkinTime == null ? 43 : $checkinTime.hashCode());
        final Object $checkoutTime = this.getCheckoutTime();
        result = result * PRIME + ($checkoutTime == null ? 43 : $checkoutTime.hashCode());
        final Object $appName = this.getAppName();
        result = result * PRIME + ($appName == null ? 43 : $appName.hashCode());
        final Object $extendInfo = this.getExtendInfo();
        // Map.hashCode sums the hashes of the entries, so equal maps of different classes give the
        // same value, consistent with equals.
        result = result * PRIME + ($extendInfo == null ? 43 : $extendInfo.hashCode());
        final Object $eprPath = this.getEprPath();
        result = result * PRIME + ($eprPath == null ? 43 : $eprPath.hashCode());
        final Object $globalLimit = this.getGlobalLimit();
        result = result * PRIME + ($globalLimit == null ? 43 : $globalLimit.hashCode());
        final Object $singleLimit = this.getSingleLimit();
        result = result * PRIME + ($singleLimit == null ? 43 : $singleLimit.hashCode());
        final Object $reqJsonschema = this.getReqJsonschema();
        result = result * PRIME + ($reqJsonschema == null ? 43 : $reqJsonschema.hashCode());
        final Object $rspJsonschema = this.getRspJsonschema();
        result = result * PRIME + ($rspJsonschema == null ? 43 : $rspJsonschema.hashCode());
        final Object $targetReqJsonschema = this.getTargetReqJsonschema();
        result = result * PRIME + ($targetReqJsonschema == null ? 43 : $targetReqJsonschema.hashCode());
        final Object $targetRspJsonschema = this.getTargetRspJsonschema();
        result = result * PRIME + ($targetRspJsonschema == null ? 43 : $targetRspJsonschema.hashCode());
        final Object $wsdl = this.getWsdl();
        result = result * PRIME + ($wsdl == null ? 43 : $wsdl.hashCode());
        final Object $routerAddress = this.getRouterAddress();
        result = result * PRIME + ($routerAddress == null ? 43 : $routerAddress.hashCode());
        final Object $toVegaPath = this.getToVegaPath();
        result = result * PRIME + ($toVegaPath == null ? 43 : $toVegaPath.hashCode());
        final Object $regionCodes = this.getRegionCodes();
        result = result * PRIME + ($regionCodes == null ? 43 : $regionCodes.hashCode());
        // Every mutable field feeds this value. Changing any field while the object is a HashMap
        // key or a HashSet element leaves it filed under its old hash and unreachable by lookup.
        return result;
    }

    /**
     * Prints every field in declaration order as name=value, with null shown as null. Dates use
     * Date.toString in the JVM's default zone rather than the JSON pattern, and the script, XSD
     * and schema texts appear in full.
     */
    @Override
    public String toString() {
        return "AbilityDetailRspBO(abilityId=" + this.getAbilityId() + ", hirerId=" + this.getHirerId() + ", abilityName=" + this.getAbilityName() + ", abilityEname=" + this.getAbilityEname() + ", abilityVersion=" + this.getAbilityVersion() + ", inputProtocal=" + this.getInputProtocal() + ", inputProtocaList=" + this.getInputProtocaList() + ", outputProtocal=" + this.getOutputProtocal() + ", outputTransProtocal=" + this.getOutputTransProtocal() + ", outputClient=" + this.getOutputClient() + ", isMessageCheck=" + this.getIsMessageCheck() + ", abilityType=" + this.getAbilityType() + ", logicScript=" + this.getLogicScript() + ", reqXsd=" + this.getReqXsd() + ", reqXsdFile=" + this.getReqXsdFile() + ", respXsd=" + this.getRespXsd() + ", respXsdFile=" + this.getRespXsdFile() + ", targetReqXsd=" + this.getTargetReqXsd() + ", targetReqXsdFile=" + this.getTargetReqXsdFile() + ", targetRspXsd=" + this.getTargetRspXsd() + ", targetRspXsdFile=" + this.getTargetRspXsdFile() + ", createUserId=" + this.getCreateUserId() + ", createTime=" + this.getCreateTime() + ", updateUserId=" + this.getUpdateUserId() + ", updateTime=" + this.getUpdateTime() + ", remark=" + this.getRemark() + ", appCodeSource=" + this.getAppCodeSource() + ", appCodePath=" + this.getAppCodePath() + ", checkinTime=" + this.getCheckinTime() + ", checkoutTime=" + this.getCheckoutTime() + ", attendStatus=" + this.getAttendStatus() + ", isDraft=" + this.getIsDraft() + ", abilityExtColumnId=" + this.getAbilityExtColumnId() + ", appName=" + this.getAppName() + ", subAbilityId=" + this.getSubAbilityId() + ", extendInfo=" + this.getExtendInfo() + ", eprPath=" + this.getEprPath() + ", overtime=" + this.getOvertime() + ", retryTime=" + this.getRetryTime() + ", globalLimit=" + this.getGlobalLimit() + ", singleLimit=" + this.getSingleLimit() + ", rate=" + this.getRate() + ", capacity=" + this.getCapacity() + ", dailyCapacity=" + this.getDailyCapacity() + ", singleMaxRate=" + this.getSingleMaxRate() + ", singleMaxCount=" + this.getSingleMaxCount() + ", singleDailyMaxCount=" + this.getSingleDailyMaxCount() + ", appId=" + this.getAppId() + ", reqJsonschema=" + this.getReqJsonschema() + ", rspJsonschema=" + this.getRspJsonschema() + ", targetReqJsonschema=" + this.getTargetReqJsonschema() + ", targetRspJsonschema=" + this.getTargetRspJsonschema() + ", wsdl=" + this.getWsdl() + ", forwardStatus=" + this.getForwardStatus() + ", routerAddress=" + this.getRouterAddress() + ", toVegaPath=" + this.getToVegaPath() + ", regionCodes=" + this.getRegionCodes() + ")";
    }
}
