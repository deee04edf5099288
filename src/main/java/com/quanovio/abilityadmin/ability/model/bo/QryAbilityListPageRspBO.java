/*
 * Carries one row of a paged ability list: the ability's id and names, the plugins taking part
 * grouped by plugin code, deployment count and per-cluster detail, forwarding and switch status,
 * protocol, access path, draft flag, sort order, and call success rate and average time. Values go
 * in only through the setters and come out through the getters, with no checks or conversion
 * between. equals and hashCode first defer to the paging state inherited from ReqPage and then use
 * all sixteen fields declared here, so two rows match only when both parts agree. toString prints
 * only the sixteen fields declared here.
 */
package com.quanovio.abilityadmin.ability.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Extending ReqPage gives every row that class's paging state as well, which takes part in
 * equality and hashing through the super calls below but is left out of toString.
 */
public class QryAbilityListPageRspBO extends ReqPage implements Serializable {
    /**
     * Fixed serialization version stamp; a stream written with a different value fails to
     * deserialize into this class with InvalidClassException, so change it only when old
     * serialized rows should be rejected.
     */
    private static final long serialVersionUID = -1606111134221644306L;

    //接口id
    private Long abilityId;

    //接口名称
    private String abilityName;

    //接口英文名称
    private String abilityEname;

    //参与插件数量
    private Integer pluginNum;

    /**
     * 参与插件详情
     * 说明：key 插件编码 plugin_code    value：参与插件名称  PLUGIN_NAMES
     */
    private Map<String, List<String>> pluginNameList;

    //接口部署实例数量
    private String abilityDeployNum;

    //接口在各个集群的部署详情
    private List<Map<String,Object>> abilityDeployMap;

    //是否转发   0：不转发；1：转发;2:转发（未进行转发规则配置数据）
    private Integer forwardStatus;

    //接口开关    0：是；1否
    private Integer attendStatus;

    //协议类型
    private String protocol;

    //接口部署实例名称
    private String allClusterName;

    //接口接入路径
    private String abilityPath;

    //是否草稿
    private Integer isDraft;

    //排序号
    private Integer orderNum;

    /**
     * 接口调用成功率
     */
    private String successRate;

    /**
     * 接口调用平均时间
     */
    private Double avgTotalTime;


    /**
     * Value equality over every field, run cheapest-first: identity, type check, the symmetric
     * canEqual handshake, the parent's paging state, then each field in turn, stopping at the
     * first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal without reading any field.
        if (o == this) return true;
        if (!(o instanceof QryAbilityListPageRspBO)) return false;
        final QryAbilityListPageRspBO other = (QryAbilityListPageRspBO) o;
        // Lets the other object refuse this type: a subclass that narrows canEqual then rejects a
        // plain instance, so a.equals(b) and b.equals(a) never disagree.
        if (!other.canEqual(this)) return false;
        // Paging values inherited from ReqPage must also match; o and other are the same object
        // here.
        if (!super.equals(o)) return false;
        final Object this$abilityId = this.getAbilityId();
        final Object other$abilityId = other.getAbilityId();
        // Null-safe pattern used for every field: both null passes, only one null fails, otherwise
        // the value's own equals decides, so two separately boxed 5L ids match.
        if (this$abilityId == null ? other$abilityId != null : !this$abilityId.equals(other$abilityId)) return false;
        final Object this$pluginNum = this.getPluginNum();
        final Object other$pluginNum = other.getPluginNum();
        if (this$pluginNum == null ? other$pluginNum != null : !this$pluginNum.equals(other$pluginNum))
            return false;
        final Object this$forwardStatus = this.getForwardStatus();
        final Object other$forwardStatus = other.getForwardStatus();
        if (this$forwardStatus == null ? other$forwardStatus != null : !this$forwardStatus.equals(other$forwardStatus))
            return false;
        final Object this$attendStatus = this.getAttendStatus();
        final Object other$attendStatus = other.getAttendStatus();
        if (this$attendStatus == null ? other$attendStatus != null : !this$attendStatus.equals(other$attendStatus))
            return false;
        final Object this$isDraft = this.getIsDraft();
        final Object other$isDraft = other.getIsDraft();
        if (this$isDraft == null ? other$isDraft != null : !this$isDraft.equals(other$isDraft)) return false;
        final Object this$orderNum = this.getOrderNum();
        final Object other$orderNum = other.getOrderNum();
        if (this$orderNum == null ? other$orderNum != null : !this$orderNum.equals(other$orderNum)) return false;
        // Double.equals compares bit patterns, so here NaN equals NaN while 0.0 and -0.0 count as
        // different averages.
        final Object this$avgTotalTime = this.getAvgTotalTime();
        final Object other$avgTotalTime = other.getAvgTotalTime();
        if (this$avgTotalTime == null ? other$avgTotalTime != null : !this$avgTotalTime.equals(other$avgTotalTime))
            return false;
        final Object this$abilityName = this.getAbilityName();
        final Object other$abilityName = other.getAbilityName();
        if (this$abilityName == null ? other$abilityName != null : !this$abilityName.equals(other$abilityName))
            return false;
        final Object this$abilityEname = this.getAbilityEname();
        final Object other$abilityEname = other.getAbilityEname();
        if (this$abilityEname == null ? other$abilityEname != null : !this$abilityEname.equals(other$abilityEname))
            return false;
        final Object this$pluginNameList = this.getPluginNameList();
        final Object other$pluginNameList = other.getPluginNameList();
        // Map equality is by content: the same plugin codes mapped to equal lists, and each list
        // compares element by element in order, so ["a","b"] and ["b","a"] under one code make the
        // rows unequal.
        if (this$pluginNameList == null ? other$pluginNameList != null : !this$pluginNameList.equals(other$pluginNameList))
            return false;
        final Object this$abilityDeployNum = this.getAbilityDeployNum();
        final Object other$abilityDeployNum = other.getAbilityDeployNum();
        if (this$abilityDeployNum == null ? other$abilityDeployNum != null : !this$abilityDeployNum.equals(other$abilityDeployNum))
            return false;
        final Object this$abilityDeployMap = this.getAbilityDeployMap();
        final Object other$abilityDeployMap = other.getAbilityDeployMap();
        // The per-cluster list is compared in order, each map by its entries, so the same clusters
        // listed in a different order do not match.
        if (this$abilityDeployMap == null ? other$abilityDeployMap != null : !this$abilityDeployMap.equals(other$abilityDeployMap))
            return false;
        final Object this$protocol = this.getProtocol();
        final Object other$protocol = other.getProtocol();
        if (this$protocol == null ? other$protocol != null : !this$protocol.equals(other$protocol)) return false;
        final Object this$allClusterName = this.getAllClusterName();
        final Object other$allClusterName = other.getAllClusterName();
        if (this$allClusterName == null ? other$allClusterName != null : !this$allClusterName.equals(other$allClusterName))
            return false;
        final Object this$abilityPath = this.getAbilityPath();
        final Object other$abilityPath = other.getAbilityPath();
        if (this$abilityPath == null ? other$abilityPath != null : !this$abilityPath.equals(other$abilityPath))
            return false;
        final Object this$successRate = this.getSuccessRate();
        final Object other$successRate = other.getSuccessRate();
        if (this$successRate == null ? other$successRate != null : !this$successRate.equals(other$successRate))
            return false;
        // All sixteen fields and the parent state agreed.
        return true;
    }

    /**
     * True for this class and any subclass; a subclass that adds fields must override it so that
     * the check in equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QryAbilityListPageRspBO;
    }

    @Override
    public int hashCode() {
        // Mixes exactly the fields equals compares, so equal rows always hash alike; a field added
        // to one method must be added to the other.
        final int PRIME = 59;
        // Seeding with the parent's hash keeps hashing consistent with super.equals, since paging
        // state counts for both.
        int result = super.hashCode();
        final Object $abilityId = this.getAbilityId();
        // Each step computes result * 59 + field hash, using 43 for null. With a parent hash of 1
        // and abilityId 7L this gives 1 * 59 + 7 = 66; with a null id it gives 1 * 59 + 43 = 102.
        // int overflow wraps silently, which a hash tolerates.
        result = result * PRIME + ($abilityId == null ? 43 : $abilityId.hashCode());
        final Object $pluginNum = this.getPluginNum();
        result = result * PRIME + ($pluginNum == null ? 43 : $pluginNum.hashCode());
        final Object $forwardStatus = this.getForwardStatus();
        result = result * PRIME + ($forwardStatus == null ? 43 : $forwardStatus.hashCode());
        final Object $attendStatus = this.getAttendStatus();
        result = result * PRIME + ($attendStatus == null ? 43 : $attendStatus.hashCode());
        final Object $isDraft = this.getIsDraft();
        result = result * PRIME + ($isDraft == null ? 43 : $isDraft.hashCode());
        final Object $orderNum = this.getOrderNum();
        result = result * PRIME + ($orderNum == null ? 43 : $orderNum.hashCode());
        final Object $avgTotalTime = this.getAvgTotalTime();
        result = result * PRIME + ($avgTotalTime == null ? 43 : $avgTotalTime.hashCode());
        final Object $abilityName = this.getAbilityName();
        result = result * PRIME + ($abilityName == null ? 43 : $abilityName.hashCode());
        final Object $abilityEname = this.getAbilityEname();
        result = result * PRIME + ($abilityEname == null ? 43 : $abilityEname.hashCode());
        final Object $pluginNameList = this.getPluginNameList();
        // The map's hash follows its current contents; because the setter keeps the caller's map,
        // editing that map later changes this hash and strands a row already stored in a HashSet
        // or used as a HashMap key.
        result = result * PRIME + ($pluginNameList == null ? 43 : $pluginNameList.hashCode());
        final Object $abilityDeployNum = this.getAbilityDeployNum();
        result = result * PRIME + ($abilityDeployNum == null ? 43 : $abilityDeployNum.hashCode());
        final Object $abilityDeployMap = this.getAbilityDeployMap();
        result = result * PRIME + ($abilityDeployMap == null ? 43 : $abilityDeployMap.hashCode());
        final Object $protocol = this.getProtocol();
        result = result * PRIME + ($protocol == null ? 43 : $protocol.hashCode());
        final Object $allClusterName = this.getAllClusterName();
        result = result * PRIME + ($allClusterName == null ? 43 : $allClusterName.hashCode());
        final Object $abilityPath = this.getAbilityPath();
        result = result * PRIME + ($abilityPath == null ? 43 : $abilityPath.hashCode());
        final Object $successRate = this.getSuccessRate();
        result = result * PRIME + ($successRate == null ? 43 : $successRate.hashCode());
        return result;
    }

    public Long getAbilityId() {
        return this.abilityId;
    }

    public String getAbilityName() {
        return this.abilityName;
    }

    public String getAbilityEname() {
        return this.abilityEname;
    }

    public Integer getPluginNum() {
        return this.pluginNum;
    }

    /**
     * Returns the stored map itself, so edits through it change this row's equality and hash.
     */
    public Map<String, List<String>> getPluginNameList() {
        return this.pluginNameList;
    }

    /**
     * The deployment count is held as a String, so numeric sorting or arithmetic needs the caller
     * to parse it first.
     */
    public String getAbilityDeployNum() {
        return this.abilityDeployNum;
    }

    /**
     * Returns the stored list itself; adding or removing cluster entries through it alters this
     * row in place.
     */
    public List<Map<String, Object>> getAbilityDeployMap() {
        return this.abilityDeployMap;
    }

    public Integer getForwardStatus() {
        return this.forwardStatus;
    }

    public Integer getAttendStatus() {
        return this.attendStatus;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getAllClusterName() {
        return this.allClusterName;
    }

    public String getAbilityPath() {
        return this.abilityPath;
    }

    public Integer getIsDraft() {
        return this.isDraft;
    }

    public Integer getOrderNum() {
        return this.orderNum;
    }

    /**
     * The success rate is a String, so any formatting is whatever the setter was given.
     */
    public String getSuccessRate() {
        return this.successRate;
    }

    /**
     * May be null when never set; unboxing it to a primitive double then throws
     * NullPointerException.
     */
    public Double getAvgTotalTime() {
        return this.avgTotalTime;
    }

    public void setAbilityId(final Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setAbilityName(final String abilityName) {
        this.abilityName = abilityName;
    }

    public void setAbilityEname(final String abilityEname) {
        this.abilityEname = abilityEname;
    }

    public void setPluginNum(final Integer pluginNum) {
        this.pluginNum = pluginNum;
    }

    /**
     * Keeps the reference without copying; null is accepted and equals treats it as matching only
     * another null.
     */
    public void setPluginNameList(final Map<String, List<String>> pluginNameList) {
        this.pluginNameList = pluginNameList;
    }

    public void setAbilityDeployNum(final String abilityDeployNum) {
        this.abilityDeployNum = abilityDeployNum;
    }

    /**
     * Same sharing as the plugin map: later edits by the caller show through in this row.
     */
    public void setAbilityDeployMap(final List<Map<String, Object>> abilityDeployMap) {
        this.abilityDeployMap = abilityDeployMap;
    }

    public void setForwardStatus(final Integer forwardStatus) {
        this.forwardStatus = forwardStatus;
    }

    public void setAttendStatus(final Integer attendStatus) {
        this.attendStatus = attendStatus;
    }

    public void setProtocol(final String protocol) {
        this.protocol = protocol;
    }

    public void setAllClusterName(final String allClusterName) {
        this.allClusterName = allClusterName;
    }

    public void setAbilityPath(final String abilityPath) {
        this.abilityPath = abilityPath;
    }

    public void setIsDraft(final Integer isDraft) {
        this.isDraft = isDraft;
    }

    public void setOrderNum(final Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setSuccessRate(final String successRate) {
        this.successRate = successRate;
    }

    public void setAvgTotalTime(final Double avgTotalTime) {
        this.avgTotalTime = avgTotalTime;
    }

    /**
     * Prints the sixteen own fields in declaration order; the map and list render through their
     * own toString, nulls print as "null", and ReqPage's paging values do not appear.
     */
    @Override
    public String toString() {
        return "QryAbilityListPageRspBO(abilityId=" + this.getAbilityId() + ", abilityName=" + this.getAbilityName() + ", abilityEname=" + this.getAbilityEname() + ", pluginNum=" + this.getPluginNum() + ", pluginNameList=" + this.getPluginNameList() + ", abilityDeployNum=" + this.getAbilityDeployNum() + ", abilityDeployMap=" + this.getAbilityDeployMap() + ", forwardStatus=" + this.getForwardStatus() + ", attendStatus=" + this.getAttendStatus() + ", protocol=" + this.getProtocol() + ", allClusterName=" + this.getAllClusterName() + ", abilityPath=" + this.getAbilityPath() + ", isDraft=" + this.getIsDraft() + ", orderNum=" + this.getOrderNum() + ", successRate=" + this.getSuccessRate() + ", avgTotalTime=" + this.getAvgTotalTime() + ")";
    }
}
