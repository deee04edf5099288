/*
 * Holds the filter criteria for a paged ability list query: names, owning account, switch status,
 * cluster, a start and end time window, draft flag, input and output protocols, ability type,
 * consumer and provider domain and system codes, and a nested object of keyword columns. Paging
 * state comes from ReqPage, and equals and hashCode include it through their super calls, while
 * toString prints only the sixteen fields declared here. Setters store values as given and nothing
 * in the class checks ranges or combinations, such as startTime coming before endTime.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;

import java.io.Serializable;
import java.util.Date;

/**
 * Extends ReqPage, so a request also carries that class's paging state alongside these filters.
 */
public class QryAbilityListReqBO extends ReqPage implements Serializable {
    /**
     * serialVersionUID is read per class, so the same number appearing on another class has no
     * effect on this one's streams.
     */
    private static final long serialVersionUID = -1606111134221644306L;

    //接口名称
    private String abilityName;

    //接口英文名称
    private String abilityEname;

    //接口归属账号
    private Long hirerId;

    //接口开关    0：是；1否
    private Integer attendStatus;

    //集群ID
    private Long clusterId;

    //开始时间
    private Date startTime;

    //结束时间
    private Date endTime;

    //是否草稿
    private Integer isDraft;

    //输入协议
    private String inputProtocal;

    //输出协议
    private String outputProtocal;

    //接口类型  平台能力 0  社会能力1 原子接口2 组合接口3：委托账号接口
    private Integer abilityType;

    /**
     * 消费域ID DOMAIN_ID
     */
    private String consumeDomainId;

    /**
     * 消费系统CODE
     */
    private String consumeAppCode;

    /**
     * 提供域ID
     */
    private String provideDomainId;

    /**
     * 提供系统CODE
     */
    private String provideAppCode;

    //模糊查询关键字
    private QryAbilityExtColumnReqBO qryAbilityExtColumnReqBO;

    /**
     * Value equality over all sixteen filters plus the parent's paging state, in the order
     * identity, type check, canEqual handshake, super.equals, then fields.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QryAbilityListReqBO)) return false;
        final QryAbilityListReqBO other = (QryAbilityListReqBO) o;
        // The other side must also accept this type, so subclasses that narrow canEqual keep
        // equality symmetric.
        if (!other.canEqual(this)) return false;
        // Two requests with equal filters but different paging values are unequal.
        if (!super.equals(o)) return false;
        final Object this$hirerId = this.getHirerId();
        final Object other$hirerId = other.getHirerId();
        // Both null matches, one null fails, otherwise Long.equals compares the numeric value.
        if (this$hirerId == null ? other$hirerId != null : !this$hirerId.equals(other$hirerId)) return false;
        final Object this$attendStatus = this.getAttendStatus();
        final Object other$attendStatus = other.getAttendStatus();
        if (this$attendStatus == null ? other$attendStatus != null : !this$attendStatus.equals(other$attendStatus))
            return false;
        final Object this$clusterId = this.getClusterId();
        final Object other$clusterId = other.getClusterId();
        if (this$clusterId == null ? other$clusterId != null : !this$clusterId.equals(other$clusterId)) return false;
        final Object this$isDraft = this.getIsDraft();
        final Object other$isDraft = other.getIsDraft();
        if (this$isDraft == null ? other$isDraft != null : !this$isDraft.equals(other$isDraft)) return false;
        final Object this$abilityType = this.getAbilityType();
        final Object other$abilityType = other.getAbilityType();
        if (this$abilityType == null ? other$abilityType != null : !this$abilityType.equals(other$abilityType))
            return false;
        final Object this$abilityName = this.getAbilityName();
        final Object other$abilityName = other.getAbilityName();
        if (this$abilityName == null ? other$abilityName != null : !this$abilityName.equals(other$abilityName))
            return false;
        final Object this$abilityEname = this.getAbilityEname();
        final Object other$abilityEname = other.getAbilityEname();
        if (this$abilityEname == null ? other$abilityEname != null : !this$abilityEname.equals(other$abilityEname))
            return false;
        final Object this$startTime = this.getStartTime();
        final Object other$startTime = other.getStartTime();
        // Date.equals compares getTime() milliseconds, so two Date objects built separately for
        // the same instant match, while instants one millisecond apart do not.
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)) return false;
        final Object this$endTime = this.getEndTime();
        final Object other$endTime = other.getEndTime();
        if (this$endTime == null ? other$endTime != null : !this$endTime.equals(other$endTime)) return false;
        final Object this$inputProtocal = this.getInputProtocal();
        final Object other$inputProtocal = other.getInputProtocal();
        if (this$inputProtocal == null ? other$inputProtocal != null : !this$inputProtocal.equals(other$inputProtocal))
            return false;
        final Object this$outputProtocal = this.getOutputProtocal();
        final Object other$outputProtocal = other.getOutputProtocal();
        if (this$outputProtocal == null ? other$outputProtocal != null : !this$outputProtocal.equals(other$outputProtocal))
            return false;
        final Object this$consumeDomainId = this.getConsumeDomainId();
        final Object other$consumeDomainId = other.getConsumeDomainId();
        if (this$consumeDomainId == null ? other$consumeDomainId != null : !this$consumeDomainId.equals(other$consumeDomainId))
            return false;
        final Object this$consumeAppCode = this.getConsumeAppCode();
        final Object other$consumeAppCode = other.getConsumeAppCode();
        if (this$consumeAppCode == null ? other$consumeAppCode != null : !this$consumeAppCode.equals(other$consumeAppCode))
            return false;
        final Object this$provideDomainId = this.getProvideDomainId();
        final Object other$provideDomainId = other.getProvideDomainId();
        if (this$provideDomainId == null ? other$provideDomainId != null : !this$provideDomainId.equals(other$provideDomainId))
            return false;
        final Object this$provideAppCode = this.getProvideAppCode();
        final Object other$provideAppCode = other.getProvideAppCode();
        if (this$provideAppCode == null ? other$provideAppCode != null : !this$provideAppCode.equals(other$provideAppCode))
            return false;
        final Object this$qryAbilityExtColumnReqBO = this.getQryAbilityExtColumnReqBO();
        final Object other$qryAbilityExtColumnReqBO = other.getQryAbilityExtColumnReqBO();
        // The nested keyword object is compared through that type's own equals, so its rules
        // decide this last step.
        if (this$qryAbilityExtColumnReqBO == null ? other$qryAbilityExtColumnReqBO != null : !this$qryAbilityExtColumnReqBO.equals(other$qryAbilityExtColumnReqBO))
            return false;
        // All sixteen filters and the paging state agreed.
        return true;
    }

    /**
     * True for this class and any subclass; override in a subclass that adds fields so equals
     * stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QryAbilityListReqBO;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so that equal requests always hash alike.
        final int PRIME = 59;
        // Starting from the parent's hash matches the super.equals call, since paging state counts
        // for both.
        int result = super.hashCode();
        final Object $hirerId = this.getHirerId();
        // Each step is result * 59 + field hash, with 43 for null: a parent hash of 2 and hirerId
        // 10L give 2 * 59 + 10 = 128, a null hirerId gives 2 * 59 + 43 = 161. Overflow wraps
        // silently.
        result = result * PRIME + ($hirerId == null ? 43 : $hirerId.hashCode());
        final Object $attendStatus = this.getAttendStatus();
        result = result * PRIME + ($attendStatus == null ? 43 : $attendStatus.hashCode());
        final Object $clusterId = this.getClusterId();
        result = result * PRIME + ($clusterId == null ? 43 : $clusterId.hashCode());
        final Object $isDraft = this.getIsDraft();
        result = result * PRIME + ($isDraft == null ? 43 : $isDraft.hashCode());
        final Object $abilityType = this.getAbilityType();
        result = result * PRIME + ($abilityType == null ? 43 : $abilityType.hashCode());
        final Object $abilityName = this.getAbilityName();
        result = result * PRIME + ($abilityName == null ? 43 : $abilityName.hashCode());
        final Object $abilityEname = this.getAbilityEname();
        result = result * PRIME + ($abilityEname == null ? 43 : $abilityEname.hashCode());
        final Object $startTime = this.getStartTime();
        // A Date's hash follows its millisecond value; the setter keeps the caller's Date, so
        // calling setTime on it afterwards changes this hash and equality.
        result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
        final Object $endTime = this.getEndTime();
        result = result * PRIME + ($endTime == null ? 43 : $endTime.hashCode());
        final Object $inputProtocal = this.getInputProtocal();
        result = result * PRIME + ($inputProtocal == null ? 43 : $inputProtocal.hashCode());
        final Object $outputProtocal = this.getOutputProtocal();
        result = result * PRIME + ($outputProtocal == null ? 43 : $outputProtocal.hashCode());
        final Object $consumeDomainId = this.getConsumeDomainId();
        result = result * PRIME + ($consumeDomainId == null ? 43 : $consumeDomainId.hashCode());
        final Object $consumeAppCode = this.getConsumeAppCode();
        result = result * PRIME + ($consumeAppCode == null ? 43 : $consumeAppCode.hashCode());
        final Object $provideDomainId = this.getProvideDomainId();
        result = result * PRIME + ($provideDomainId == null ? 43 : $provideDomainId.hashCode());
        final Object $provideAppCode = this.getProvideAppCode();
        result = result * PRIME + ($provideAppCode == null ? 43 : $provideAppCode.hashCode());
        final Object $qryAbilityExtColumnReqBO = this.getQryAbilityExtColumnReqBO();
        // Depends on that type's own hashCode, which must agree with its equals for this method to
        // stay consistent.
        result = result * PRIME + ($qryAbilityExtColumnReqBO == null ? 43 : $qryAbilityExtColumnReqBO.hashCode());
        return result;
    }

    public String getAbilityName() {
        return this.abilityName;
    }

    public String getAbilityEname() {
        return this.abilityEname;
    }

    public Long getHirerId() {
        return this.hirerId;
    }

    public Integer getAttendStatus() {
        return this.attendStatus;
    }

    public Long getClusterId() {
        return this.clusterId;
    }

    /**
     * Returns the stored Date itself; a caller that mutates it changes this request.
     */
    public Date getStartTime() {
        return this.startTime;
    }

    /**
     * Same sharing as the start time; the returned Date is the stored one.
     */
    public Date getEndTime() {
        return this.endTime;
    }

    public Integer getIsDraft() {
        return this.isDraft;
    }

    public String getInputProtocal() {
        return this.inputProtocal;
    }

    public String getOutputProtocal() {
        return this.outputProtocal;
    }

    /**
     * Returns whatever Integer was set; nothing here limits it to the codes listed in the field
     * comment.
     */
    public Integer getAbilityType() {
        return this.abilityType;
    }

    public String getConsumeDomainId() {
        return this.consumeDomainId;
    }

    public String getConsumeAppCode() {
        return this.consumeAppCode;
    }

    public String getProvideDomainId() {
        return this.provideDomainId;
    }

    public String getProvideAppCode() {
        return this.provideAppCode;
    }

    /**
     * Returns the nested object itself, so changes made through it alter this request's equality
     * and hash.
     */
    public QryAbilityExtColumnReqBO getQryAbilityExtColumnReqBO() {
        return this.qryAbilityExtColumnReqBO;
    }

    public void setAbilityName(final String abilityName) {
        this.abilityName = abilityName;
    }

    public void setAbilityEname(final String abilityEname) {
        this.abilityEname = abilityEname;
    }

    public void setHirerId(final Long hirerId) {
        this.hirerId = hirerId;
    }

    public void setAttendStatus(final Integer attendStatus) {
        this.attendStatus = attendStatus;
    }

    public void setClusterId(final Long clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * Accepts null and does no comparison with endTime, so an empty or reversed window is possible
     * here.
     */
    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Likewise unchecked against startTime; null is allowed.
     */
    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    public void setIsDraft(final Integer isDraft) {
        this.isDraft = isDraft;
    }

    public void setInputProtocal(final String inputProtocal) {
        this.inputProtocal = inputProtocal;
    }

    public void setOutputProtocal(final String outputProtocal) {
        this.outputProtocal = outputProtocal;
    }

    /**
     * Any Integer, including null, is stored unchanged.
     */
    public void setAbilityType(final Integer abilityType) {
        this.abilityType = abilityType;
    }

    public void setConsumeDomainId(final String consumeDomainId) {
        this.consumeDomainId = consumeDomainId;
    }

    public void setConsumeAppCode(final String consumeAppCode) {
        this.consumeAppCode = consumeAppCode;
    }

    public void setProvideDomainId(final String provideDomainId) {
        this.provideDomainId = provideDomainId;
    }

    public void setProvideAppCode(final String provideAppCode) {
        this.provideAppCode = provideAppCode;
    }

    /**
     * Stores the reference as given; null is allowed and then equals matches only another null.
     */
    public void setQryAbilityExtColumnReqBO(final QryAbilityExtColumnReqBO qryAbilityExtColumnReqBO) {
        this.qryAbilityExtColumnReqBO = qryAbilityExtColumnReqBO;
    }

    /**
     * Prints the sixteen own fields; Date values render through Date.toString in the JVM's default
     * time zone, the nested object through its own toString, and paging state is omitted.
     */
    @Override
    public String toString() {
        return "QryAbilityListReqBO(abilityName=" + this.getAbilityName() + ", abilityEname=" + this.getAbilityEname() + ", hirerId=" + this.getHirerId() + ", attendStatus=" + this.getAttendStatus() + ", clusterId=" + this.getClusterId() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", isDraft=" + this.getIsDraft() + ", inputProtocal=" + this.getInputProtocal() + ", outputProtocal=" + this.getOutputProtocal() + ", abilityType=" + this.getAbilityType() + ", consumeDomainId=" + this.getConsumeDomainId() + ", consumeAppCode=" + this.getConsumeAppCode() + ", provideDomainId=" + this.getProvideDomainId() + ", provideAppCode=" + this.getProvideAppCode() + ", qryAbilityExtColumnReqBO=" + this.getQryAbilityExtColumnReqBO() + ")";
    }
}
