/*
 * Holds every value needed to modify an ability in one mutable, serializable bean. That covers
 * identifiers, naming and version, input and output protocol settings, request and response
 * schemas in XSD, JSON schema and WSDL form, script and code-path settings, flow-control limits,
 * audit user ids and free-form extension data. Callers fill it through the setters and read it
 * back through the getters. No method here validates, defaults, copies or derives a value, so any
 * field may be null and holds exactly the reference last set. equals, hashCode and toString each
 * read every instance field through its getter, so two instances match only when all settings
 * match.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.abilityadmin.model.po.AbilityExtColumnPO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so the implicit no-argument constructor leaves every field null
 * until a setter runs. Equality covers all fields, including createUserId, updateUserId and
 * modifyRecord. Two requests that differ only in who made the change or in the modification note
 * therefore compare unequal and usually hash differently.
 */
public class AbilityModifyReqBO implements Serializable {

    /**
     * Java serialization checks this value when reading a stream. Keeping it fixed lets a stream
     * written before a field was added still deserialize, with the absent field left at its
     * default null, instead of failing with InvalidClassException. Every non-transient field must
     * itself be serializable at write time, including extInfo and whatever objects are placed in
     * extendInfo, or writing throws NotSerializableException.
     */
    private static final long serialVersionUID = 5712407661233873128L;

    /**
     * Numeric fields are boxed, so an unset value stays null. In equals, two nulls match and a
     * null never matches a number. In hashCode a null contributes 43 in place of the value's hash.
     */
    private Long abilityId;
    private Long hirerId;
    /**
     * Three plain strings, compared case-sensitively by String.equals. This class does not trim or
     * normalise them, so "v1" and "v1 " count as different versions.
     */
    private String abilityName;
    private String abilityEname;
    private String abilityVersion;
    /**
     * The setter stores, and the getter returns, the caller's own List object. Adding to that list
     * after setInputProtocal therefore changes this bean, its equality and its hash. List equality
     * is positional, so ["a","b"] and ["b","a"] make two beans unequal.
     */
    private List<String> inputProtocal;
    private String outputProtocal;
    private String outputTransProtocal;
    private String outputClient;
    /**
     * Integer flags and type codes are stored exactly as given. No range or allowed-value check
     * exists here, and null is kept apart from 0 in equals and hashCode.
     */
    private Integer isMessageCheck;
    private Integer abilityType;
    /**
     * Script text and the schema strings below are held whole. They also appear verbatim in
     * toString, so that output grows with the size of the script and schemas.
     */
    private String logicScript;
    private String reqXsd;
    private String reqXsdFile;
    private String respXsd;
    private String respXsdFile;
    private String remark;
    private Integer appCodeSource;
    private String appCodePath;
    private Integer attendStatus;
    private Integer isDraft;
    /**
     * Equality and hashing delegate to AbilityExtColumnPO's own equals and hashCode. If that type
     * keeps Object's identity-based versions, two beans holding separately built but identical
     * extInfo objects compare unequal.
     */
    private AbilityExtColumnPO extInfo;

    // 能力重点流控属性
    private Integer overtime;
    /**
     * None of the limits in this group is checked against the others here. For example, a
     * singleMaxCount above capacity, or a zero or negative rate, is stored as given.
     */
    private Integer retryTime;
    /**
     * These two limits are strings, unlike the numeric limits around them. They are stored and
     * compared as unparsed text, so two spellings of the same limit count as different values.
     */
    private String globalLimit;
    private String singleLimit;
    private Integer rate;
    private Integer capacity;
    private Integer dailyCapacity;
    private Integer singleMaxRate;
    private Integer singleMaxCount;
    private Integer singleDailyMaxCount;

    /**
     * appId is a Long like abilityId and subAbilityId. A Long equals only another Long of the same
     * value, so the comparison never matches an Integer.
     */
    private Long appId;
    /**
     * The Map has no type parameters, so any keys and values can be stored without a compile-time
     * check. Equality follows the Map contract: the same set of key-value pairs matches regardless
     * of iteration order.
     */
    private Map extendInfo;
    /**
     * 子能力ID
     */
    private Long subAbilityId;

    /**
     * 修改记录
     */
    private String modifyRecord;

    /**
     * 创建人ID
     */
    private Long createUserId;

    /**
     * 修改人ID
     */
    private Long updateUserId;

    /**
     * 入参JSON schema
     */
    private String reqJsonschema;

    /**
     * 出参JSON schema
     */
    private String rspJsonschema;

    /**
     * 透传接口入参JSON schema
     */
    private String targetReqJsonschema;

    /**
     * 透传接口出参JSON schema
     */
    private String targetRspJsonschema;

    /**
     * wsdl
     */
    private String wsdl;

    /**
     * 是否透传能力
     */
    private Integer forwardStatus;

    /**
     * 路由地址
     */
    private String routerAddress;

    /**
     * toVega地址
     */
    private String toVegaPath;

    /**
     * Region codes are held as one string. Nothing here splits or parses them, so reordering codes
     * inside the string changes equality.
     */
    private String regionCodes;

    /**
     * Getters return the stored reference with no default or copy. equals, hashCode and toString
     * read fields through these getters rather than directly, so a subclass that overrides a
     * getter also changes those three results.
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

    /**
     * Returns the live list, not a copy. Mutating it changes this bean's state, equality and hash
     * code.
     */
    public List<String> getInputProtocal() {
        return inputProtocal;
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

    public String getRemark() {
        return remark;
    }

    public Integer getAppCodeSource() {
        return appCodeSource;
    }

    public String getAppCodePath() {
        return appCodePath;
    }

    public Integer getAttendStatus() {
        return attendStatus;
    }

    public Integer getIsDraft() {
        return isDraft;
    }

    /**
     * Returns the live extInfo object. Changes made through it change this bean's equality and
     * hash whenever AbilityExtColumnPO defines value-based equals and hashCode.
     */
    public AbilityExtColumnPO getExtInfo() {
        return extInfo;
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

    /**
     * Returns the raw Map itself. Assigning it to a parameterised Map type at a call site is an
     * unchecked conversion, and the cast is only checked when entries are actually read.
     */
    public Map getExtendInfo() {
        return extendInfo;
    }

    public Long getSubAbilityId() {
        return subAbilityId;
    }

    public String getModifyRecord() {
        return modifyRecord;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public Long getUpdateUserId() {
        return updateUserId;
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
     * Setters accept null and overwrite unconditionally, so the last call wins. None of them
     * checks the value or touches any other field, so related values such as reqXsd and reqXsdFile
     * can be set independently of each other.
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

    /**
     * Stores the caller's list reference, so the bean shares that list with the caller from this
     * point on.
     */
    public void setInputProtocal(final List<String> inputProtocal) {
        this.inputProtocal = inputProtocal;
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

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setAppCodeSource(final Integer appCodeSource) {
        this.appCodeSource = appCodeSource;
    }

    public void setAppCodePath(final String appCodePath) {
        this.appCodePath = appCodePath;
    }

    public void setAttendStatus(final Integer attendStatus) {
        this.attendStatus = attendStatus;
    }

    public void setIsDraft(final Integer isDraft) {
        this.isDraft = isDraft;
    }

    /**
     * Stores the given object by reference, so later changes to it are visible through this bean.
     */
    public void setExtInfo(final AbilityExtColumnPO extInfo) {
        this.extInfo = extInfo;
    }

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

    /**
     * Stores the raw Map by reference. Entries added later by the caller become part of this
     * bean's equality, hash code and toString output.
     */
    public void setExtendInfo(final Map extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setSubAbilityId(final Long subAbilityId) {
        this.subAbilityId = subAbilityId;
    }

    public void setModifyRecord(final String modifyRecord) {
        this.modifyRecord = modifyRecord;
    }

    public void setCreateUserId(final Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setUpdateUserId(final Long updateUserId) {
        this.updateUserId = updateUserId;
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

    public void setForwardStatus(final Integer forwardStatus) {
        this.forwardStatus = forwardStatus;
    }

    public void setRouterAddress(final String routerAddress) {
        this.routerAddress = routerAddress;
    }

    public void setToVegaPath(final String toVegaPath) {
        this.toVegaPath = toVegaPath;
    }

    public void setRegionCodes(final String regionCodes) {
        this.regionCodes = regionCodes;
    }

    @Override
    public boolean equals(final Object o) {
        // Returns true immediately when the same instance is passed, skipping the comparison of
        // every field.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without throwing.
        // Objects of any unrelated type are rejected at the same point.
        if (!(o instanceof AbilityModifyReqBO)) {
            return false;
        }
        final AbilityModifyReqBO other = (AbilityModifyReqBO) o;
        // Asks the other object whether it accepts this one, which keeps equals symmetric across
        // subclasses. If a subclass narrows canEqual to its own type, a plain instance compared
        // with that subclass fails here, matching the false that the subclass returns the other
        // way round.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        // Null-safe comparison, repeated for each field below. If both values are null the check
        // moves on. If only this side is null the check returns false. Otherwise the field's own
        // equals decides. The first mismatch returns false and the remaining fields are not read.
        final Object this$abilityId = this.getAbilityId();
        final Object other$abilityId = other.getAbilityId();
        if (this$abilityId == null ? other$abilityId != null : !this$abilityId.equals(other$abilityId)) {
            return false;
        }
        final Object this$hirerId = this.getHirerId();
        final Object other$hirerId = other.getHirerId();
        if (this$hirerId == null ? other$hirerId != null : !this$hirerId.equals(other$hirerId)) {
            return false;
        }
        // Integer fields are compared by value through Integer.equals. Two separately boxed 1000
        // values match even though they are different objects, which a == check would not
        // guarantee.
        final Object this$isMessageCheck = this.getIsMessageCheck();
        final Object other$isMessageCheck = other.getIsMessageCheck();
        if (this$isMessageCheck == null ? other$isMessageCheck != null : !this$isMessageCheck.equals(other$isMessageCheck)) {
            return false;
        }
        final Object this$abilityType = this.getAbilityType();
        final Object other$abilityType = other.getAbilityType();
        if (this$abilityType == null ? other$abilityType != null : !this$abilityType.equals(other$abilityType)) {
            return false;
        }
        final Object this$appCodeSource = this.getAppCodeSource();
        final Object other$appCodeSource = other.getAppCodeSource();
        if (this$appCodeSource == null ? other$appCodeSource != null : !this$appCodeSource.equals(other$appCodeSource)) {
            return false;
        }
        final Object this$attendStatus = this.getAttendStatus();
        final Object other$attendStatus = other.getAttendStatus();
        if (this$attendStatus == null ? other$attendStatus != null : !this$attendStatus.equals(other$attendStatus)) {
            return false;
        }
        final Object this$isDraft = this.getIsDraft();
        final Object other$isDraft = other.getIsDraft();
        if (this$isDraft == null ? other$isDraft != null : !this$isDraft.equals(other$isDraft)) {
            return false;
        }
        final Object this$overtime = this.getOvertime();
        final Object other$overtime = other.getOvertime();
        if (this$overtime == null ? other$overtime != null : !this$overtime.equals(other$overtime)) {
            return false;
        }
        final Object this$retryTime = this.getRetryTime();
        final Object other$retryTime = other.getRetryTime();
        if (this$retryTime == null ? other$retryTime != null : !this$retryTime.equals(other$retryTime)) {
            return false;
        }
        final Object this$rate = this.getRate();
        final Object other$rate = other.getRate();
        if (this$rate == null ? other$rate != null : !this$rate.equals(other$rate)) {
            return false;
        }
        final Object this$capacity = this.getCapacity();
        final Object other$capacity = other.getCapacity();
        if (this$capacity == null ? other$capacity != null : !this$capacity.equals(other$capacity)) {
            return false;
        }
        final Object this$dailyCapacity = this.getDailyCapacity();
        final Object other$dailyCapacity = other.getDailyCapacity();
        if (this$dailyCapacity == null ? other$dailyCapacity != null : !this$dailyCapacity.equals(other$dailyCapacity)) {
            return false;
        }
        final Object this$singleMaxRate = this.getSingleMaxRate();
        final Object other$singleMaxRate = other.getSingleMaxRate();
        if (this$singleMaxRate == null ? other$singleMaxRate != null : !this$singleMaxRate.equals(other$singleMaxRate)) {
            return false;
        }
        final Object this$singleMaxCount = this.getSingleMaxCount();
        final Object other$singleMaxCount = other.getSingleMaxCount();
        if (this$singleMaxCount == null ? other$singleMaxCount != null : !this$singleMaxCount.equals(other$singleMaxCount)) {
            return false;
        }
        final Object this$singleDailyMaxCount = this.getSingleDailyMaxCount();
        final Object other$singleDailyMaxCount = other.getSingleDailyMaxCount();
        if (this$singleDailyMaxCount == null ? other$singleDailyMaxCount != null : !this$singleDailyMaxCount.equals(other$singleDailyMaxCount)) {
            return false;
        }
        // Long comparison also checks the boxed type: a Long 5 never equals an Integer 5. That
        // cannot arise between two instances of this class, because both sides read the same
        // declared field types.
        final Object this$appId = this.getAppId();
        final Object other$appId = other.getAppId();
        if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) {
            return false;
        }
        final Object this$subAbilityId = this.getSubAbilityId();
        final Object other$subAbilityId = other.getSubAbilityId();
        if (this$subAbilityId == null ? other$subAbilityId != null : !this$subAbilityId.equals(other$subAbilityId)) {
            return false;
        }
        // Audit ids take part in equality. A bean built for the same change by a different user
        // therefore compares unequal.
        final Object this$createUserId = this.getCreateUserId();
        final Object other$createUserId = other.getCreateUserId();
        if (this$createUserId == null ? other$createUserId != null : !this$createUserId.equals(other$createUserId)) {
            return false;
        }
        final Object this$updateUserId = this.getUpdateUserId();
        final Object other$updateUserId = other.getUpdateUserId();
        if (this$updateUserId == null ? other$updateUserId != null : !this$updateUserId.equals(other$updateUserId)) {
            return false;
        }
        final Object this$forwardStatus = this.getForwardStatus();
        final Object other$forwardStatus = other.getForwardStatus();
        if (this$forwardStatus == null ? other$forwardStatus != null : !this$forwardStatus.equals(other$forwardStatus)) {
            return false;
        }
        // Reference-typed fields are compared after all the boxed numbers. This order only affects
        // how early a mismatch is found, not the result.
        final Object this$abilityName = this.getAbilityName();
        final Object other$abilityName = other.getAbilityName();
        if (this$abilityName == null ? other$abilityName != null : !this$abilityName.equals(other$abilityName)) {
            return false;
        }
        final Object this$abilityEname = this.getAbilityEname();
        final Object other$abilityEname = other.getAbilityEname();
        if (this$abilityEname == null ? other$abilityEname != null : !this$abilityEname.equals(other$abilityEname)) {
            return false;
        }
        final Object this$abilityVersion = this.getAbilityVersion();
        final Object other$abilityVersion = other.getAbilityVersion();
        if (this$abilityVersion == null ? other$abilityVersion != null : !this$abilityVersion.equals(other$abilityVersion)) {
            return false;
        }
        // Uses List.equals, which requires the same size and pairwise-equal elements in the same
        // positions. An empty list and a null list do not match.
        final Object this$inputProtocal = this.getInputProtocal();
        final Object other$inputProtocal = other.getInputProtocal();
        if (this$inputProtocal == null ? other$inputProtocal != null : !this$inputProtocal.equals(other$inputProtocal)) {
            return false;
        }
        final Object this$outputProtocal = this.getOutputProtocal();
        final Object other$outputProtocal = other.getOutputProtocal();
        if (this$outputProtocal == null ? other$outputProtocal != null : !this$outputProtocal.equals(other$outputProtocal)) {
            return false;
        }
        final Object this$outputTransProtocal = this.getOutputTransProtocal();
        final Object other$outputTransProtocal = other.getOutputTransProtocal();
        if (this$outputTransProtocal == null ? other$outputTransProtocal != null : !this$outputTransProtocal.equals(other$outputTransProtocal)) {
            return false;
        }
        final Object this$outputClient = this.getOutputClient();
        final Object other$outputClient = other.getOutputClient();
        if (this$outputClient == null ? other$outputClient != null : !this$outputClient.equals(other$outputClient)) {
            return false;
        }
        final Object this$logicScript = this.getLogicScript();
        final Object other$logicScript = other.getLogicScript();
        if (this$logicScript == null ? other$logicScript != null : !this$logicScript.equals(other$logicScript)) {
            return false;
        }
        final Object this$reqXsd = this.getReqXsd();
        final Object other$reqXsd = other.getReqXsd();
        if (this$reqXsd == null ? other$reqXsd != null : !this$reqXsd.equals(other$reqXsd)) {
            return false;
        }
        final Object this$reqXsdFile = this.getReqXsdFile();
        final Object other$reqXsdFile = other.getReqXsdFile();
        if (this$reqXsdFile == null ? other$reqXsdFile != null : !this$reqXsdFile.equals(other$reqXsdFile)) {
            return false;
        }
        final Object this$respXsd = this.getRespXsd();
        final Object other$respXsd = other.getRespXsd();
        if (this$respXsd == null ? other$respXsd != null : !this$respXsd.equals(other$respXsd)) {
            return false;
        }
        final Object this$respXsdFile = this.getRespXsdFile();
        final Object other$respXsdFile = other.getRespXsdFile();
        if (this$respXsdFile == null ? other$respXsdFile != null : !this$respXsdFile.equals(other$respXsdFile)) {
            return false;
        }
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
            return false;
        }
        final Object this$appCodePath = this.getAppCodePath();
        final Object other$appCodePath = other.getAppCodePath();
        if (this$appCodePath == null ? other$appCodePath != null : !this$appCodePath.equals(other$appCodePath)) {
            return false;
        }
        // Delegates to AbilityExtColumnPO.equals, so how precise this check is depends entirely on
        // that type.
        final Object this$extInfo = this.getExtInfo();
        final Object other$extInfo = other.getExtInfo();
        if (this$extInfo == null ? other$extInfo != null : !this$extInfo.equals(other$extInfo)) {
            return false;
        }
        final Object this$globalLimit = this.getGlobalLimit();
        final Object other$globalLimit = other.getGlobalLimit();
        if (this$globalLimit == null ? other$globalLimit != null : !this$globalLimit.equals(other$globalLimit)) {
            return false;
        }
        final Object this$singleLimit = this.getSingleLimit();
        final Object other$singleLimit = other.getSingleLimit();
        if (this$singleLimit == null ? other$singleLimit != null : !this$singleLimit.equals(other$singleLimit)) {
            return false;
        }
        // Uses the Map equality contract. An empty map and a null map do not match, while two maps
        // with the same entries match whatever their implementation classes.
        final Object this$extendInfo = this.getExtendInfo();
        final Object other$extendInfo = other.getExtendInfo();
        if (this$extendInfo == null ? other$extendInfo != null : !this$extendInfo.equals(other$extendInfo)) {
            return false;
        }
        // A differing modification note alone is enough to make two requests unequal.
        final Object this$modifyRecord = this.getModifyRecord();
        final Object other$modifyRecord = other.getModifyRecord();
        if (this$modifyRecord == null ? other$modifyRecord != null : !this$modifyRecord.equals(other$modifyRecord)) {
            return false;
        }
        final Object this$reqJsonschema = this.getReqJsonschema();
        final Object other$reqJsonschema = other.getReqJsonschema();
        if (this$reqJsonschema == null ? other$reqJsonschema != null : !this$reqJsonschema.equals(other$reqJsonschema)) {
            return false;
        }
        final Object this$rspJsonschema = this.getRspJsonschema();
        final Object other$rspJsonschema = other.getRspJsonschema();
        if (this$rspJsonschema == null ? other$rspJsonschema != null : !this$rspJsonschema.equals(other$rspJsonschema)) {
            return false;
        }
        final Object this$targetReqJsonschema = this.getTargetReqJsonschema();
        final Object other$targetReqJsonschema = other.getTargetReqJsonschema();
        if (this$targetReqJsonschema == null ? other$targetReqJsonschema != null : !this$targetReqJsonschema.equals(other$targetReqJsonschema)) {
            return false;
        }
        final Object this$targetRspJsonschema = this.getTargetRspJsonschema();
        final Object other$targetRspJsonschema = other.getTargetRspJsonschema();
        if (this$targetRspJsonschema == null ? other$targetRspJsonschema != null : !this$targetRspJsonschema.equals(other$targetRspJsonschema)) {
            return false;
        }
        final Object this$wsdl = this.getWsdl();
        final Object other$wsdl = other.getWsdl();
        if (this$wsdl == null ? other$wsdl != null : !this$wsdl.equals(other$wsdl)) {
            return false;
        }
        // Routing address, path and region codes are compared as exact strings, with no
        // normalisation of case, slashes or separators.
        final Object this$routerAddress = this.getRouterAddress();
        final Object other$routerAddress = other.getRouterAddress();
        if (this$routerAddress == null ? other$routerAddress != null : !this$routerAddress.equals(other$routerAddress)) {
            return false;
        }
        final Object this$toVegaPath = this.getToVegaPath();
        final Object other$toVegaPath = other.getToVegaPath();
        if (this$toVegaPath == null ? other$toVegaPath != null : !this$toVegaPath.equals(other$toVegaPath)) {
            return false;
        }
        final Object this$regionCodes = this.getRegionCodes();
        final Object other$regionCodes = other.getRegionCodes();
        if (this$regionCodes == null ? other$regionCodes != null : !this$regionCodes.equals(other$regionCodes)) {
            return false;
        }
        // Reached only when every field matched under the null-safe rule above.
        return true;
    }

    /**
     * Protected so that a subclass can override it to accept only its own type. equals calls it on
     * the other object to keep the relation symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AbilityModifyReqBO;
    }

    @Override
    public int hashCode() {
        // The multiplier below is written as the literal 59 on each line rather than through this
        // local.
        final int PRIME = 59;
        // Starts at 1 and folds in each field in the same order equals compares them. For each
        // field the step is result = result * 59 + (null ? 43 : hash). Including exactly the
        // fields equals checks means equal beans always get the same hash.
        int result = 1;
        final Object $abilityId = this.getAbilityId();
        // Worked example: for abilityId = 7L, Long.hashCode gives 7, so result becomes 1 * 59 + 7
        // = 66. If abilityId is null instead, result becomes 1 * 59 + 43 = 102.
        result = result * 59 + ($abilityId == null ? 43 : $abilityId.hashCode());
        final Object $hirerId = this.getHirerId();
        // Continuing the all-null case: 102 * 59 + 43 = 6061. Each further null field repeats the
        // same multiply-and-add step.
        result = result * 59 + ($hirerId == null ? 43 : $hirerId.hashCode());
        final Object $isMessageCheck = this.getIsMessageCheck();
        result = result * 59 + ($isMessageCheck == null ? 43 : $isMessageCheck.hashCode());
        final Object $abilityType = this.getAbilityType();
        result = result * 59 + ($abilityType == null ? 43 : $abilityType.hashCode());
        final Object $appCodeSource = this.getAppCodeSource();
        result = result * 59 + ($appCodeSource == null ? 43 : $appCodeSource.hashCode());
        final Object $attendStatus = this.getAttendStatus();
        result = result * 59 + ($attendStatus == null ? 43 : $attendStatus.hashCode());
        final Object $isDraft = this.getIsDraft();
        result = result * 59 + ($isDraft == null ? 43 : $isDraft.hashCode());
        final Object $overtime = this.getOvertime();
        result = result * 59 + ($overtime == null ? 43 : $overtime.hashCode());
        final Object $retryTime = this.getRetryTime();
        result = result * 59 + ($retryTime == null ? 43 : $retryTime.hashCode());
        final Object $rate = this.getRate();
        result = result * 59 + ($rate == null ? 43 : $rate.hashCode());
        final Object $capacity = this.getCapacity();
        result = result * 59 + ($capacity == null ? 43 : $capacity.hashCode());
        final Object $dailyCapacity = this.getDailyCapacity();
        result = result * 59 + ($dailyCapacity == null ? 43 : $dailyCapacity.hashCode());
        final Object $singleMaxRate = this.getSingleMaxRate();
        result = result * 59 + ($singleMaxRate == null ? 43 : $singleMaxRate.hashCode());
        final Object $singleMaxCount = this.getSingleMaxCount();
        result = result * 59 + ($singleMaxCount == null ? 43 : $singleMaxCount.hashCode());
        final Object $singleDailyMaxCount = this.getSingleDailyMaxCount();
        result = result * 59 + ($singleDailyMaxCount == null ? 43 : $singleDailyMaxCount.hashCode());
        final Object $appId = this.getAppId();
        result = result * 59 + ($appId == null ? 43 : $appId.hashCode());
        final Object $subAbilityId = this.getSubAbilityId();
        result = result * 59 + ($subAbilityId == null ? 43 : $subAbilityId.hashCode());
        final Object $createUserId = this.getCreateUserId();
        result = result * 59 + ($createUserId == null ? 43 : $createUserId.hashCode());
        final Object $updateUserId = this.getUpdateUserId();
        result = result * 59 + ($updateUserId == null ? 43 : $updateUserId.hashCode());
        final Object $forwardStatus = this.getForwardStatus();
        result = result * 59 + ($forwardStatus == null ? 43 : $forwardStatus.hashCode());
        final Object $abilityName = this.getAbilityName();
        // String.hashCode depends only on the characters. Equal names give equal contributions
        // whatever String instance holds them.
        result = result * 59 + ($abilityName == null ? 43 : $abilityName.hashCode());
        final Object $abilityEname = this.getAbilityEname();
        result = result * 59 + ($abilityEname == null ? 43 : $abilityEname.hashCode());
        final Object $abilityVersion = this.getAbilityVersion();
        result = result * 59 + ($abilityVersion == null ? 43 : $abilityVersion.hashCode());
        final Object $inputProtocal = this.getInputProtocal();
        // List.hashCode depends on element order, consistent with the positional check in equals.
        // An empty list contributes 1, while a null list contributes 43.
        result = result * 59 + ($inputProtocal == null ? 43 : $inputProtocal.hashCode());
        final Object $outputProtocal = this.getOutputProtocal();
        result = result * 59 + ($outputProtocal == null ? 43 : $outputProtocal.hashCode());
        final Object $outputTransProtocal = this.getOutputTransProtocal();
        result = result * 59 + ($outputTransProtocal == null ? 43 : $outputTransProtocal.hashCode());
        final Object $outputClient = this.getOutputClient();
        result = result * 59 + ($outputClient == null ? 43 : $outputClient.hashCode());
        final Object $logicScript = this.getLogicScript();
        result = result * 59 + ($logicScript == null ? 43 : $logicScript.hashCode());
        final Object $reqXsd = this.getReqXsd();
        result = result * 59 + ($reqXsd == null ? 43 : $reqXsd.hashCode());
        final Object $reqXsdFile = this.getReqXsdFile();
        result = result * 59 + ($reqXsdFile == null ? 43 : $reqXsdFile.hashCode());
        final Object $respXsd = this.getRespXsd();
        result = result * 59 + ($respXsd == null ? 43 : $respXsd.hashCode());
        final Object $respXsdFile = this.getRespXsdFile();
        result = result * 59 + ($respXsdFile == null ? 43 : $respXsdFile.hashCode());
        final Object $remark = this.getRemark();
        result = result * 59 + ($remark == null ? 43 : $remark.hashCode());
        final Object $appCodePath = this.getAppCodePath();
        result = result * 59 + ($appCodePath == null ? 43 : $appCodePath.hashCode());
        final Object $extInfo = this.getExtInfo();
        // The contribution depends on AbilityExtColumnPO.hashCode, which must agree with its
        // equals for this bean's hash contract to hold.
        result = result * 59 + ($extInfo == null ? 43 : $extInfo.hashCode());
        final Object $globalLimit = this.getGlobalLimit();
        result = result * 59 + ($globalLimit == null ? 43 : $globalLimit.hashCode());
        final Object $singleLimit = this.getSingleLimit();
        result = result * 59 + ($singleLimit == null ? 43 : $singleLimit.hashCode());
        final Object $extendInfo = this.getExtendInfo();
        // Map.hashCode is the sum of the entry hashes, so it does not depend on iteration order,
        // matching Map equality.
        result = result * 59 + ($extendInfo == null ? 43 : $extendInfo.hashCode());
        final Object $modifyRecord = this.getModifyRecord();
        result = result * 59 + ($modifyRecord == null ? 43 : $modifyRecord.hashCode());
        final Object $reqJsonschema = this.getReqJsonschema();
        result = result * 59 + ($reqJsonschema == null ? 43 : $reqJsonschema.hashCode());
        final Object $rspJsonschema = this.getRspJsonschema();
        result = result * 59 + ($rspJsonschema == null ? 43 : $rspJsonschema.hashCode());
        final Object $targetReqJsonschema = this.getTargetReqJsonschema();
        result = result * 59 + ($targetReqJsonschema == null ? 43 : $targetReqJsonschema.hashCode());
        final Object $targetRspJsonschema = this.getTargetRspJsonschema();
        result = result * 59 + ($targetRspJsonschema == null ? 43 : $targetRspJsonschema.hashCode());
        final Object $wsdl = this.getWsdl();
        result = result * 59 + ($wsdl == null ? 43 : $wsdl.hashCode());
        final Object $routerAddress = this.getRouterAddress();
        result = result * 59 + ($routerAddress == null ? 43 : $routerAddress.hashCode());
        final Object $toVegaPath = this.getToVegaPath();
        result = result * 59 + ($toVegaPath == null ? 43 : $toVegaPath.hashCode());
        final Object $regionCodes = this.getRegionCodes();
        result = result * 59 + ($regionCodes == null ? 43 : $regionCodes.hashCode());
        // Multiplication overflows and wraps silently in int arithmetic, so negative results are
        // normal. Because every field is mutable, changing any of them after the bean is used as a
        // HashMap key or HashSet element changes this value and the entry can no longer be found.
        return result;
    }

    /**
     * Output uses the form AbilityModifyReqBO(abilityId=7, hirerId=null, ...). A null field prints
     * as the text null. Nested values use their own toString: the list prints as [a, b], the map
     * as {k=v}, and extInfo as whatever its class returns.
     */
    @Override
    public String toString() {
        // Fields are listed in declaration order, which differs from the comparison order in
        // equals and hashCode. The full text of logicScript, the XSDs, the JSON schemas and the
        // WSDL is concatenated in, so the length of the result grows with those values.
        return "AbilityModifyReqBO(abilityId=" + this.getAbilityId() + ", hirerId=" + this.getHirerId() + ", abilityName=" + this.getAbilityName() + ", abilityEname=" + this.getAbilityEname() + ", abilityVersion=" + this.getAbilityVersion() + ", inputProtocal=" + this.getInputProtocal() + ", outputProtocal=" + this.getOutputProtocal() + ", outputTransProtocal=" + this.getOutputTransProtocal() + ", outputClient=" + this.getOutputClient() + ", isMessageCheck=" + this.getIsMessageCheck() + ", abilityType=" + this.getAbilityType() + ", logicScript=" + this.getLogicScript() + ", reqXsd=" + this.getReqXsd() + ", reqXsdFile=" + this.getReqXsdFile() + ", respXsd=" + this.getRespXsd() + ", respXsdFile=" + this.getRespXsdFile() + ", remark=" + this.getRemark() + ", appCodeSource=" + this.getAppCodeSource() + ", appCodePath=" + this.getAppCodePath() + ", attendStatus=" + this.getAttendStatus() + ", isDraft=" + this.getIsDraft() + ", extInfo=" + this.getExtInfo() + ", overtime=" + this.getOvertime() + ", retryTime=" + this.getRetryTime() + ", globalLimit=" + this.getGlobalLimit() + ", singleLimit=" + this.getSingleLimit() + ", rate=" + this.getRate() + ", capacity=" + this.getCapacity() + ", dailyCapacity=" + this.getDailyCapacity() + ", singleMaxRate=" + this.getSingleMaxRate() + ", singleMaxCount=" + this.getSingleMaxCount() + ", singleDailyMaxCount=" + this.getSingleDailyMaxCount() + ", appId=" + this.getAppId() + ", extendInfo=" + this.getExtendInfo() + ", subAbilityId=" + this.getSubAbilityId() + ", modifyRecord=" + this.getModifyRecord() + ", createUserId=" + this.getCreateUserId() + ", updateUserId=" + this.getUpdateUserId() + ", reqJsonschema=" + this.getReqJsonschema() + ", rspJsonschema=" + this.getRspJsonschema() + ", targetReqJsonschema=" + this.getTargetReqJsonschema() + ", targetRspJsonschema=" + this.getTargetRspJsonschema() + ", wsdl=" + this.getWsdl() + ", forwardStatus=" + this.getForwardStatus() + ", routerAddress=" + this.getRouterAddress() + ", toVegaPath=" + this.getToVegaPath() + ", regionCodes=" + this.getRegionCodes() + ")";
    }
}
