/*
 * Holds one request's region, cluster and call-certificate settings on top of the paging fields
 * inherited from ReqPage, plus two nested ReqPage objects, through plain getters and setters.
 * Equality, hashing and the text form are built from the inherited ReqPage result plus every one
 * of the thirty declared fields, each read through its getter rather than the field itself. Lists,
 * uploaded files and nested pages are stored as the caller's own references, so changing them
 * after setting also changes what equals, hashCode and toString report. No method validates a
 * value, so a null or out-of-range field is simply carried along.
 */
package com.quanovio.abilityadmin.app.model.bo;

import com.quanovio.portalcommon.model.page.ReqPage;

import java.io.Serializable;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 修改节点入参
 */
public class AppRegionRepBO extends ReqPage implements Serializable {

    /**
     * 序列Id
     */
    private static final long serialVersionUID = -350820060439671799L;

    /**
     * 区域Id
     */
    private Long regionId;

    /**
     * 状态
     */
    private Integer attendStatus;

    /**
     * 区域Id主键集合
     */
    private List<Long> regionIds;

    /**
     * 坐席组Id
     */
    private Long agentGroupId;

    /**
     * 区域名称全称
     */
    private String regionName;

    /**
     * 区域编码
     */
    private String regionCode;

    /**
     * 区域类别基础配置
     */
    private Integer regionType;

    /**
     * ha策略
     */
    private Integer haddrPolicy;

    /**
     * 节点外呼协议基础配置
     */
    private String protocol;

    /**
     * 是否开启坐席模式
     */
    private Integer isCallingAgent;

    /**
     * 创建人ID
     */
    private Long createUserId;

    /**
     * 修改人ID
     */
    private Long updateUserId;

    /**
     * 备注
     */
    private String remark;

    /**
     * 活动和节点关联表ID
     */
    private Long appRegionId;

    /**
     * 活动Id
     */
    private Long appId;

    /**
     * 集群组Id
     */
    private Long clusterId;

    /**
     * 节点集群Id主键集合
     */
    private List<Long> clusterIds;

    /**
     * 地址
     */
    private Long centerAddr;

    /**
     * 协议
     */
    private Integer callProtocol;

    /**
     * 认证
     */
    private Integer callAuthenticate;

    /**
     * 信任所有证书
     */
    private Integer trustAllCertificate;

    /**
     * 服务器证书操作
     */
    private Integer certificateOperation;

    /**
     * 服务器证书文件
     */
    private MultipartFile certificateFile;

    /**
     * 服务器证书认证密码
     */
    private String cerKeypass;

    /**
     * 可信服务器证书操作
     */
    private Integer trustStoreOperation;

    /**
     * 可信服务器证书文件
     */
    private MultipartFile trustStoreFile;

    /**
     * 可信服务器证书认证密码
     */
    private String trustKeystoreKeypass;

    /**
     * 配置修改批量编辑区域
     */
    private ReqPage creat;

    /**
     * 配置修改批量解除绑定区域
     */
    private ReqPage unCreat;

    /**
     * 等于判断
     */
    @Override
    public boolean equals(final Object o) {
        // A fast exit when both references point to the same object, which skips every field
        // comparison below.
        if (o == this) {
            return true;
        }
        // Rejects null as well as any object that is not this type or a subclass, because
        // instanceof is false for null; the cast on the next step therefore cannot fail.
        if (!(o instanceof AppRegionRepBO)) {
            return false;
        }
        final AppRegionRepBO other = (AppRegionRepBO) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // to demand its own type can refuse equality in both directions and keep equals symmetric.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        // The inherited ReqPage state must also match, as judged by ReqPage's own equals, before
        // any field declared here is compared.
        if (!super.equals(o)) {
            return false;
        }
        // Every field check follows this pattern: two nulls count as equal, a null against a
        // non-null value counts as different, otherwise the value's own equals decides; for
        // example a regionId of null here against 7 on the other side returns false at once.
        final Object this$regionId = this.getRegionId();
        final Object other$regionId = other.getRegionId();
        if (this$regionId == null ? other$regionId != null : !this$regionId.equals(other$regionId)) {
            return false;
        }
        final Object this$attendStatus = this.getAttendStatus();
        final Object other$attendStatus = other.getAttendStatus();
        // Integer.equals compares the boxed values, so two separately boxed status codes of 200
        // are equal here even though comparing them with == could give false.
        if (this$attendStatus == null ? other$attendStatus != null : !this$attendStatus.equals(other$attendStatus)) {
            return false;
        }
        final Object this$agentGroupId = this.getAgentGroupId();
        final Object other$agentGroupId = other.getAgentGroupId();
        if (this$agentGroupId == null ? other$agentGroupId != null : !this$agentGroupId.equals(other$agentGroupId)) {
            return false;
        }
        final Object this$regionType = this.getRegionType();
        final Object other$regionType = other.getRegionType();
        if (this$regionType == null ? other$regionType != null : !this$regionType.equals(other$regionType)) {
            return false;
        }
        final Object this$haddrPolicy = this.getHaddrPolicy();
        final Object other$haddrPolicy = other.getHaddrPolicy();
        if (this$haddrPolicy == null ? other$haddrPolicy != null : !this$haddrPolicy.equals(other$haddrPolicy)) {
            return false;
        }
        final Object this$isCallingAgent = this.getIsCallingAgent();
        final Object other$isCallingAgent = other.getIsCallingAgent();
        if (this$isCallingAgent == null ? other$isCallingAgent != null : !this$isCallingAgent.equals(other$isCallingAgent)) {
            return false;
        }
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
        final Object this$appRegionId = this.getAppRegionId();
        final Object other$appRegionId = other.getAppRegionId();
        if (this$appRegionId == null ? other$appRegionId != null : !this$appRegionId.equals(other$appRegionId)) {
            return false;
        }
        final Object this$appId = this.getAppId();
        final Object other$appId = other.getAppId();
        if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) {
            return false;
        }
        final Object this$clusterId = this.getClusterId();
        final Object other$clusterId = other.getClusterId();
        if (this$clusterId == null ? other$clusterId != null : !this$clusterId.equals(other$clusterId)) {
            return false;
        }
        final Object this$centerAddr = this.getCenterAddr();
        final Object other$centerAddr = other.getCenterAddr();
        if (this$centerAddr == null ? other$centerAddr != null : !this$centerAddr.equals(other$centerAddr)) {
            return false;
        }
        final Object this$callProtocol = this.getCallProtocol();
        final Object other$callProtocol = other.getCallProtocol();
        if (this$callProtocol == null ? other$callProtocol != null : !this$callProtocol.equals(other$callProtocol)) {
            return false;
        }
        final Object this$callAuthenticate = this.getCallAuthenticate();
        final Object other$callAuthenticate = other.getCallAuthenticate();
        if (this$callAuthenticate == null ? other$callAuthenticate != null : !this$callAuthenticate.equals(other$callAuthenticate)) {
            return false;
        }
        final Object this$trustAllCertificate = this.getTrustAllCertificate();
        final Object other$trustAllCertificate = other.getTrustAllCertificate();
        if (this$trustAllCertificate == null ? other$trustAllCertificate != null : !this$trustAllCertificate.equals(other$trustAllCertificate)) {
            return false;
        }
        final Object this$certificateOperation = this.getCertificateOperation();
        final Object other$certificateOperation = other.getCertificateOperation();
        if (this$certificateOperation == null ? other$certificateOperation != null : !this$certificateOperation.equals(other$certificateOperation)) {
            return false;
        }
        final Object this$trustStoreOperation = this.getTrustStoreOperation();
        final Object other$trustStoreOperation = other.getTrustStoreOperation();
        if (this$trustStoreOperation == null ? other$trustStoreOperation != null : !this$trustStoreOperation.equals(other$trustStoreOperation)) {
            return false;
        }
        // The lists are compared with List.equals, which needs the same elements in the same
        // order, so [1, 2] and [2, 1] make two requests unequal.
        final Object this$regionIds = this.getRegionIds();
        final Object other$regionIds = other.getRegionIds();
        if (this$regionIds == null ? other$regionIds != null : !this$regionIds.equals(other$regionIds)) {
            return false;
        }
        // String comparison is exact and case-sensitive, so region names "East" and "east" are
        // treated as different, as are an empty name and a null one.
        final Object this$regionName = this.getRegionName();
        final Object other$regionName = other.getRegionName();
        if (this$regionName == null ? other$regionName != null : !this$regionName.equals(other$regionName)) {
            return false;
        }
        final Object this$regionCode = this.getRegionCode();
        final Object other$regionCode = other.getRegionCode();
        if (this$regionCode == null ? other$regionCode != null : !this$regionCode.equals(other$regionCode)) {
            return false;
        }
        final Object this$protocol = this.getProtocol();
        final Object other$protocol = other.getProtocol();
        if (this$protocol == null ? other$protocol != null : !this$protocol.equals(other$protocol)) {
            return false;
        }
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
            return false;
        }
        final Object this$clusterIds = this.getClusterIds();
        final Object other$clusterIds = other.getClusterIds();
        if (this$clusterIds == null ? other$clusterIds != null : !this$clusterIds.equals(other$clusterIds)) {
            return false;
        }
        // Uploaded files are compared by the MultipartFile implementation's own equals, so whether
        // two uploads of the same content match depends on that class, not on this one.
        final Object this$certificateFile = this.getCertificateFile();
        final Object other$certificateFile = other.getCertificateFile();
        if (this$certificateFile == null ? other$certificateFile != null : !this$certificateFile.equals(other$certificateFile)) {
            return false;
        }
        final Object this$cerKeypass = this.getCerKeypass();
        final Object other$cerKeypass = other.getCerKeypass();
        if (this$cerKeypass == null ? other$cerKeypass != null : !this$cerKeypass.equals(other$cerKeypass)) {
            return false;
        }
        final Object this$trustStoreFile = this.getTrustStoreFile();
        final Object other$trustStoreFile = other.getTrustStoreFile();
        if (this$trustStoreFile == null ? other$trustStoreFile != null : !this$trustStoreFile.equals(other$trustStoreFile)) {
            return false;
        }
        final Object this$trustKeystoreKeypass = this.getTrustKeystoreKeypass();
        final Object other$trustKeystoreKeypass = other.getTrustKeystoreKeypass();
        if (this$trustKeystoreKeypass == null ? other$trustKeystoreKeypass != null : !this$trustKeystoreKeypass.equals(other$trustKeystoreKeypass)) {
            return false;
        }
        // The nested ReqPage objects are compared with their own equals, so each one's paging
        // state takes part in this object's equality.
        final Object this$creat = this.getCreat();
        final Object other$creat = other.getCreat();
        if (this$creat == null ? other$creat != null : !this$creat.equals(other$creat)) {
            return false;
        }
        final Object this$unCreat = this.getUnCreat();
        final Object other$unCreat = other.getUnCreat();
        if (this$unCreat == null ? other$unCreat != null : !this$unCreat.equals(other$unCreat)) {
            return false;
        }
        // Reached only after the inherited state and all thirty declared fields have matched, in
        // the order the checks appear above.
        return true;
    }

    /**
     * Only instances of this type or a subclass are accepted; a subclass that adds fields of its
     * own is expected to override this so that mixed comparisons fail from either side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AppRegionRepBO;
    }

    @Override
    public int hashCode() {
        // The result is built by repeatedly multiplying by 59 and adding the next field's hash, so
        // the same field values in a different order of steps would give a different hash.
        final int PRIME = 59;
        // Starting from the inherited ReqPage hash keeps hashCode consistent with equals, which
        // also calls the superclass first; for example, with a starting value of 1 and a regionId
        // of 5 the first step gives 1 * 59 + 5 = 64, since Long's hash of a small positive value
        // is that value.
        int result = super.hashCode();
        final Object $regionId = this.getRegionId();
        // A null field adds 43 instead of a hash; with a starting value of 1 and a null regionId
        // this step gives 1 * 59 + 43 = 102, and a null attendStatus next gives 102 * 59 + 43 =
        // 6061.
        result = result * PRIME + ($regionId == null ? 43 : $regionId.hashCode());
        final Object $attendStatus = this.getAttendStatus();
        result = result * PRIME + ($attendStatus == null ? 43 : $attendStatus.hashCode());
        final Object $agentGroupId = this.getAgentGroupId();
        result = result * PRIME + ($agentGroupId == null ? 43 : $agentGroupId.hashCode());
        final Object $regionType = this.getRegionType();
        result = result * PRIME + ($regionType == null ? 43 : $regionType.hashCode());
        final Object $haddrPolicy = this.getHaddrPolicy();
        result = result * PRIME + ($haddrPolicy == null ? 43 : $haddrPolicy.hashCode());
        final Object $isCallingAgent = this.getIsCallingAgent();
        result = result * PRIME + ($isCallingAgent == null ? 43 : $isCallingAgent.hashCode());
        final Object $createUserId = this.getCreateUserId();
        result = result * PRIME + ($createUserId == null ? 43 : $createUserId.hashCode());
        final Object $updateUserId = this.getUpdateUserId();
        result = result * PRIME + ($updateUserId == null ? 43 : $updateUserId.hashCode());
        final Object $appRegionId = this.getAppRegionId();
        result = result * PRIME + ($appRegionId == null ? 43 : $appRegionId.hashCode());
        final Object $appId = this.getAppId();
        result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
        final Object $clusterId = this.getClusterId();
        result = result * PRIME + ($clusterId == null ? 43 : $clusterId.hashCode());
        final Object $centerAddr = this.getCenterAddr();
        result = result * PRIME + ($centerAddr == null ? 43 : $centerAddr.hashCode());
        final Object $callProtocol = this.getCallProtocol();
        result = result * PRIME + ($callProtocol == null ? 43 : $callProtocol.hashCode());
        final Object $callAuthenticate = this.getCallAuthenticate();
        result = result * PRIME + ($callAuthenticate == null ? 43 : $callAuthenticate.hashCode());
        final Object $trustAllCertificate = this.getTrustAllCertificate();
        result = result * PRIME + ($trustAllCertificate == null ? 43 : $trustAllCertificate.hashCode());
        final Object $certificateOperation = this.getCertificateOperation();
        result = result * PRIME + ($certificateOperation == null ? 43 : $certificateOperation.hashCode());
        final Object $trustStoreOperation = this.getTrustStoreOperation();
        result = result * PRIME + ($trustStoreOperation == null ? 43 : $trustStoreOperation.hashCode());
        final Object $regionIds = this.getRegionIds();
        // List.hashCode depends on element order, matching the order-sensitive List.equals used
        // for the same field in equals.
        result = result * PRIME + ($regionIds == null ? 43 : $regionIds.hashCode());
        final Object $regionName = this.getRegionName();
        result = result * PRIME + ($regionName == null ? 43 : $regionName.hashCode());
        final Object $regionCode = this.getRegionCode();
        result = result * PRIME + ($regionCode == null ? 43 : $regionCode.hashCode());
        final Object $protocol = this.getProtocol();
        result = result * PRIME + ($protocol == null ? 43 : $protocol.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $clusterIds = this.getClusterIds();
        result = result * PRIME + ($clusterIds == null ? 43 : $clusterIds.hashCode());
        final Object $certificateFile = this.getCertificateFile();
        // The upload's contribution comes from the MultipartFile implementation's own hashCode,
        // which must agree with that class's equals for this method to stay consistent.
        result = result * PRIME + ($certificateFile == null ? 43 : $certificateFile.hashCode());
        final Object $cerKeypass = this.getCerKeypass();
        result = result * PRIME + ($cerKeypass == null ? 43 : $cerKeypass.hashCode());
        final Object $trustStoreFile = this.getTrustStoreFile();
        result = result * PRIME + ($trustStoreFile == null ? 43 : $trustStoreFile.hashCode());
        final Object $trustKeystoreKeypass = this.getTrustKeystoreKeypass();
        result = result * PRIME + ($trustKeystoreKeypass == null ? 43 : $trustKeystoreKeypass.hashCode());
        final Object $creat = this.getCreat();
        result = result * PRIME + ($creat == null ? 43 : $creat.hashCode());
        final Object $unCreat = this.getUnCreat();
        result = result * PRIME + ($unCreat == null ? 43 : $unCreat.hashCode());
        // The int arithmetic silently wraps on overflow after many fields, which is expected for a
        // hash and can yield negative results.
        return result;
    }

    /**
     * equals, hashCode and toString all read fields through getters like this one, so a subclass
     * that overrides a getter also changes how those three methods see the value.
     */
    public Long getRegionId() {
        return this.regionId;
    }

    public Integer getAttendStatus() {
        return this.attendStatus;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes ids
     * changes this object's equality and hash as well.
     */
    public List<Long> getRegionIds() {
        return this.regionIds;
    }

    public Long getAgentGroupId() {
        return this.agentGroupId;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    public Integer getRegionType() {
        return this.regionType;
    }

    public Integer getHaddrPolicy() {
        return this.haddrPolicy;
    }

    /**
     * This protocol is a free-text String, distinct from the Integer callProtocol, and the two are
     * compared and hashed separately.
     */
    public String getProtocol() {
        return this.protocol;
    }

    public Integer getIsCallingAgent() {
        return this.isCallingAgent;
    }

    public Long getCreateUserId() {
        return this.createUserId;
    }

    public Long getUpdateUserId() {
        return this.updateUserId;
    }

    public String getRemark() {
        return this.remark;
    }

    public Long getAppRegionId() {
        return this.appRegionId;
    }

    public Long getAppId() {
        return this.appId;
    }

    public Long getClusterId() {
        return this.clusterId;
    }

    /**
     * Like regionIds, the cluster id list is handed out as the same instance that equals and
     * hashCode read.
     */
    public List<Long> getClusterIds() {
        return this.clusterIds;
    }

    public Long getCenterAddr() {
        return this.centerAddr;
    }

    public Integer getCallProtocol() {
        return this.callProtocol;
    }

    public Integer getCallAuthenticate() {
        return this.callAuthenticate;
    }

    public Integer getTrustAllCertificate() {
        return this.trustAllCertificate;
    }

    public Integer getCertificateOperation() {
        return this.certificateOperation;
    }

    /**
     * Hands back the same uploaded file object that was set, so reading its stream here consumes
     * the upload seen by any other user of this request.
     */
    public MultipartFile getCertificateFile() {
        return this.certificateFile;
    }

    /**
     * This value is also printed verbatim by toString, so anything that logs the whole object
     * writes the keypass out with it.
     */
    public String getCerKeypass() {
        return this.cerKeypass;
    }

    public Integer getTrustStoreOperation() {
        return this.trustStoreOperation;
    }

    public MultipartFile getTrustStoreFile() {
        return this.trustStoreFile;
    }

    /**
     * Like cerKeypass, this value appears in full in the toString output.
     */
    public String getTrustKeystoreKeypass() {
        return this.trustKeystoreKeypass;
    }

    /**
     * Returns the nested ReqPage instance itself, so paging changes made through it are visible in
     * this object's equals and hashCode.
     */
    public ReqPage getCreat() {
        return this.creat;
    }

    public ReqPage getUnCreat() {
        return this.unCreat;
    }

    /**
     * Setters do no validation or copying; null is accepted for every field and is then treated as
     * its own value by equals and hashCode.
     */
    public void setRegionId(final Long regionId) {
        this.regionId = regionId;
    }

    public void setAttendStatus(final Integer attendStatus) {
        this.attendStatus = attendStatus;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list by the caller
     * show up in this object too.
     */
    public void setRegionIds(final List<Long> regionIds) {
        this.regionIds = regionIds;
    }

    public void setAgentGroupId(final Long agentGroupId) {
        this.agentGroupId = agentGroupId;
    }

    public void setRegionName(final String regionName) {
        this.regionName = regionName;
    }

    public void setRegionCode(final String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionType(final Integer regionType) {
        this.regionType = regionType;
    }

    public void setHaddrPolicy(final Integer haddrPolicy) {
        this.haddrPolicy = haddrPolicy;
    }

    public void setProtocol(final String protocol) {
        this.protocol = protocol;
    }

    public void setIsCallingAgent(final Integer isCallingAgent) {
        this.isCallingAgent = isCallingAgent;
    }

    public void setCreateUserId(final Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setUpdateUserId(final Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setAppRegionId(final Long appRegionId) {
        this.appRegionId = appRegionId;
    }

    public void setAppId(final Long appId) {
        this.appId = appId;
    }

    public void setClusterId(final Long clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * As with regionIds, the list is kept by reference, so it should not be modified after the
     * object is used as a key in a hash-based collection.
     */
    public void setClusterIds(final List<Long> clusterIds) {
        this.clusterIds = clusterIds;
    }

    public void setCenterAddr(final Long centerAddr) {
        this.centerAddr = centerAddr;
    }

    public void setCallProtocol(final Integer callProtocol) {
        this.callProtocol = callProtocol;
    }

    public void setCallAuthenticate(final Integer callAuthenticate) {
        this.callAuthenticate = callAuthenticate;
    }

    public void setTrustAllCertificate(final Integer trustAllCertificate) {
        this.trustAllCertificate = trustAllCertificate;
    }

    public void setCertificateOperation(final Integer certificateOperation) {
        this.certificateOperation = certificateOperation;
    }

    /**
     * Keeps the upload by reference; the file's content is not read or checked when it is set.
     */
    public void setCertificateFile(final MultipartFile certificateFile) {
        this.certificateFile = certificateFile;
    }

    /**
     * The keypass is stored as a plain String and is included by equals, hashCode and toString
     * like every other field.
     */
    public void setCerKeypass(final String cerKeypass) {
        this.cerKeypass = cerKeypass;
    }

    public void setTrustStoreOperation(final Integer trustStoreOperation) {
        this.trustStoreOperation = trustStoreOperation;
    }

    /**
     * Kept by reference in the same way as the server certificate file, with no check that an
     * upload was actually provided.
     */
    public void setTrustStoreFile(final MultipartFile trustStoreFile) {
        this.trustStoreFile = trustStoreFile;
    }

    public void setTrustKeystoreKeypass(final String trustKeystoreKeypass) {
        this.trustKeystoreKeypass = trustKeystoreKeypass;
    }

    /**
     * Stores the nested ReqPage as given; its own fields may be changed later through this
     * reference.
     */
    public void setCreat(final ReqPage creat) {
        this.creat = creat;
    }

    public void setUnCreat(final ReqPage unCreat) {
        this.unCreat = unCreat;
    }

    @Override
    public String toString() {
        // Lists every declared field through its getter, with nulls printed as "null", but leaves
        // out the inherited ReqPage fields, so two requests that differ only in paging print
        // identically while equals still tells them apart.
        return "AppRegionRepBO(regionId=" + this.getRegionId() + ", attendStatus=" + this.getAttendStatus() + ", regionIds=" + this.getRegionIds() + ", agentGroupId=" + this.getAgentGroupId() + ", regionName=" + this.getRegionName() + ", regionCode=" + this.getRegionCode() + ", regionType=" + this.getRegionType() + ", haddrPolicy=" + this.getHaddrPolicy() + ", protocol=" + this.getProtocol() + ", isCallingAgent=" + this.getIsCallingAgent() + ", createUserId=" + this.getCreateUserId() + ", updateUserId=" + this.getUpdateUserId() + ", remark=" + this.getRemark() + ", appRegionId=" + this.getAppRegionId() + ", appId=" + this.getAppId() + ", clusterId=" + this.getClusterId() + ", clusterIds=" + this.getClusterIds() + ", centerAddr=" + this.getCenterAddr() + ", callProtocol=" + this.getCallProtocol() + ", callAuthenticate=" + this.getCallAuthenticate() + ", trustAllCertificate=" + this.getTrustAllCertificate() + ", certificateOperation=" + this.getCertificateOperation() + ", certificateFile=" + this.getCertificateFile() + ", cerKeypass=" + this.getCerKeypass() + ", trustStoreOperation=" + this.getTrustStoreOperation() + ", trustStoreFile=" + this.getTrustStoreFile() + ", trustKeystoreKeypass=" + this.getTrustKeystoreKeypass() + ", creat=" + this.getCreat() + ", unCreat=" + this.getUnCreat() + ")";
    }
}
