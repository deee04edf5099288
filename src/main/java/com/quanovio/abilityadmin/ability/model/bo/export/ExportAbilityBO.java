/*
 * Describes one spreadsheet row of ability data. Each field carries an ExcelProperty annotation
 * that binds it to a header name and a zero-based column index from 0 to 14, for use by EasyExcel
 * when rows are written or read. It extends EasyExcel's BaseRowModel and adds fifteen nullable
 * fields with plain getters and setters. Equality and hash code cover only these fifteen fields
 * and no state held in BaseRowModel, so rows with equal column values match whatever that
 * inherited state holds.
 */
package com.quanovio.abilityadmin.ability.model.bo.export;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;

/**
 * @Title: ExportAbilityBO
 * @Description: 导出能力
 */
public class ExportAbilityBO extends BaseRowModel {

    /**
     * Fixes the id stored in the serialized form. Changing it makes previously serialized rows
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 能力ID
     */
    @ExcelProperty(value = "ability_id", index = 0)
    private Long abilityId;

    /**
     * 租户ID
     */
    @ExcelProperty(value = "hirer_id", index = 1)
    private Long hirerId;

    /**
     * 能力名称
     */
    @ExcelProperty(value = "ability_name", index = 2)
    private String abilityName;

    /**
     * 能力编码
     */
    @ExcelProperty(value = "ability_ename", index = 3)
    private String abilityEname;

    /**
     * 能力版本
     */
    @ExcelProperty(value = "ability_version", index = 4)
    private String abilityVersion;

    /**
     * 输入参数
     */
    @ExcelProperty(value = "input_protocal", index = 5)
    private String inputProtocal;

    /**
     * 输出参数
     */
    @ExcelProperty(value = "output_protocal", index = 6)
    private String outputProtocal;

    /**
     * 输出传输参数
     */
    @ExcelProperty(value = "output_trans_protocal", index = 7)
    private String outputTransProtocal;

    /**
     * 输出客户端
     */
    @ExcelProperty(value = "output_client", index = 8)
    private String outputClient;

    /**
     * 响应报文校验
     */
    @ExcelProperty(value = "is_message_check", index = 9)
    private Integer isMessageCheck;

    /**
     * 能力类型
     */
    @ExcelProperty(value = "ability_type", index = 10)
    private Integer abilityType;

    /**
     * 能力说明
     */
    @ExcelProperty(value = "remark", index = 11)
    private String remark;

    /**
     * 代码来源
     */
    @ExcelProperty(value = "app_code_source", index = 12)
    private Integer appCodeSource;

    /**
     * 代码存储路径
     */
    @ExcelProperty(value = "app_code_path", index = 13)
    private String appCodePath;

    /**
     * 是否为草稿
     */
    @ExcelProperty(value = "是否为草稿", index = 14)
    private Integer isDraft;

    /**
     * Getters return the stored values unchanged. equals, hashCode and toString read every field
     * through them, so overriding a getter in a subclass changes those results too.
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
     * Integer for the column at index 9. No range is enforced here, so any Integer or null may be
     * stored, and null stays null rather than becoming zero.
     */
    public Integer getIsMessageCheck() {
        return isMessageCheck;
    }

    /**
     * Column index 10 holds a type code as an unrestricted Integer. Two rows with the same code
     * compare equal even when the boxed objects are distinct.
     */
    public Integer getAbilityType() {
        return abilityType;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Column index 12 holds an Integer with no range check; it is compared by value in equals.
     */
    public Integer getAppCodeSource() {
        return appCodeSource;
    }

    public String getAppCodePath() {
        return appCodePath;
    }

    /**
     * Column index 14. Unlike the other fourteen columns, its header text is a Chinese phrase
     * rather than a snake_case name.
     */
    public Integer getIsDraft() {
        return isDraft;
    }

    /**
     * Setters store the argument as given, with no conversion or validation. Passing null clears
     * the value, and equals then matches it only against another null.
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

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setAppCodeSource(final Integer appCodeSource) {
        this.appCodeSource = appCodeSource;
    }

    public void setAppCodePath(final String appCodePath) {
        this.appCodePath = appCodePath;
    }

    /**
     * Any Integer is accepted. No rule here limits the draft flag to particular values.
     */
    public void setIsDraft(final Integer isDraft) {
        this.isDraft = isDraft;
    }

    /**
     * Checks the Long and Integer fields first and the String fields after, which is not column
     * order. The order changes only which difference is found first, never the result. Boxed
     * numbers compare with equals, so 7L matches another boxed 7L even when they are distinct
     * objects. A Long never equals an Integer holding the same number.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof rejects null and any other type, including other row models that share the
        // BaseRowModel parent.
        if (!(o instanceof ExportAbilityBO)) {
            return false;
        }
        final ExportAbilityBO other = (ExportAbilityBO)o;
        // The other row must accept this one too. A subclass that narrows canEqual then makes the
        // comparison fail from both sides alike.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$abilityId = this.getAbilityId();
        final Object other$abilityId = other.getAbilityId();
        // The labeled block breaks out, skipping the return false, when both ids are null or the
        // ids are equal. A null on only one side falls through to false.
        abilityIdCheck: {
            if (this$abilityId == null) {
                if (other$abilityId == null) {
                    break abilityIdCheck;
                }
            }
            else if (this$abilityId.equals(other$abilityId)) {
                break abilityIdCheck;
            }
            return false;
        }
        final Object this$hirerId = this.getHirerId();
        final Object other$hirerId = other.getHirerId();
        hirerIdCheck: {
            if (this$hirerId == null) {
                if (other$hirerId == null) {
                    break hirerIdCheck;
                }
            }
            else if (this$hirerId.equals(other$hirerId)) {
                break hirerIdCheck;
            }
            return false;
        }
        final Object this$isMessageCheck = this.getIsMessageCheck();
        final Object other$isMessageCheck = other.getIsMessageCheck();
        isMessageCheckCheck: {
            if (this$isMessageCheck == null) {
                if (other$isMessageCheck == null) {
                    break isMessageCheckCheck;
                }
            }
            else if (this$isMessageCheck.equals(other$isMessageCheck)) {
                break isMessageCheckCheck;
            }
            return false;
        }
        final Object this$abilityType = this.getAbilityType();
        final Object other$abilityType = other.getAbilityType();
        abilityTypeCheck: {
            if (this$abilityType == null) {
                if (other$abilityType == null) {
                    break abilityTypeCheck;
                }
            }
            else if (this$abilityType.equals(other$abilityType)) {
                break abilityTypeCheck;
            }
            return false;
        }
        final Object this$appCodeSource = this.getAppCodeSource();
        final Object other$appCodeSource = other.getAppCodeSource();
        appCodeSourceCheck: {
            if (this$appCodeSource == null) {
                if (other$appCodeSource == null) {
                    break appCodeSourceCheck;
                }
            }
            else if (this$appCodeSource.equals(other$appCodeSource)) {
                break appCodeSourceCheck;
            }
            return false;
        }
        final Object this$isDraft = this.getIsDraft();
        final Object other$isDraft = other.getIsDraft();
        isDraftCheck: {
            if (this$isDraft == null) {
                if (other$isDraft == null) {
                    break isDraftCheck;
                }
            }
            else if (this$isDraft.equals(other$isDraft)) {
                break isDraftCheck;
            }
            return false;
        }
        // String fields compare by exact content and case: "Ability" and "ability" make two rows
        // differ, and an empty string does not match null.
        final Object this$abilityName = this.getAbilityName();
        final Object other$abilityName = other.getAbilityName();
        abilityNameCheck: {
            if (this$abilityName == null) {
                if (other$abilityName == null) {
                    break abilityNameCheck;
                }
            }
            else if (this$abilityName.equals(other$abilityName)) {
                break abilityNameCheck;
            }
            return false;
        }
        final Object this$abilityEname = this.getAbilityEname();
        final Object other$abilityEname = other.getAbilityEname();
        abilityEnameCheck: {
            if (this$abilityEname == null) {
                if (other$abilityEname == null) {
                    break abilityEnameCheck;
                }
            }
            else if (this$abilityEname.equals(other$abilityEname)) {
                break abilityEnameCheck;
            }
            return false;
        }
        final Object this$abilityVersion = this.getAbilityVersion();
        final Object other$abilityVersion = other.getAbilityVersion();
        abilityVersionCheck: {
            if (this$abilityVersion == null) {
                if (other$abilityVersion == null) {
                    break abilityVersionCheck;
                }
            }
            else if (this$abilityVersion.equals(other$abilityVersion)) {
                break abilityVersionCheck;
            }
            return false;
        }
        final Object this$inputProtocal = this.getInputProtocal();
        final Object other$inputProtocal = other.getInputProtocal();
        inputProtocalCheck: {
            if (this$inputProtocal == null) {
                if (other$inputProtocal == null) {
                    break inputProtocalCheck;
                }
            }
            else if (this$inputProtocal.equals(other$inputProtocal)) {
                break inputProtocalCheck;
            }
            return false;
        }
        final Object this$outputProtocal = this.getOutputProtocal();
        final Object other$outputProtocal = other.getOutputProtocal();
        outputProtocalCheck: {
            if (this$outputProtocal == null) {
                if (other$outputProtocal == null) {
                    break outputProtocalCheck;
                }
            }
            else if (this$outputProtocal.equals(other$outputProtocal)) {
                break outputProtocalCheck;
            }
            return false;
        }
        final Object this$outputTransProtocal = this.getOutputTransProtocal();
        final Object other$outputTransProtocal = other.getOutputTransProtocal();
        outputTransProtocalCheck: {
            if (this$outputTransProtocal == null) {
                if (other$outputTransProtocal == null) {
                    break outputTransProtocalCheck;
                }
            }
            else if (this$outputTransProtocal.equals(other$outputTransProtocal)) {
                break outputTransProtocalCheck;
            }
            return false;
        }
        final Object this$outputClient = this.getOutputClient();
        final Object other$outputClient = other.getOutputClient();
        outputClientCheck: {
            if (this$outputClient == null) {
                if (other$outputClient == null) {
                    break outputClientCheck;
                }
            }
            else if (this$outputClient.equals(other$outputClient)) {
                break outputClientCheck;
            }
            return false;
        }
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        remarkCheck: {
            if (this$remark == null) {
                if (other$remark == null) {
                    break remarkCheck;
                }
            }
            else if (this$remark.equals(other$remark)) {
                break remarkCheck;
            }
            return false;
        }
        // appCodePath is the last field compared, so its outcome becomes the return value
        // directly.
        final Object this$appCodePath = this.getAppCodePath();
        final Object other$appCodePath = other.getAppCodePath();
        if (this$appCodePath == null) {
            if (other$appCodePath == null) {
                return true;
            }
        }
        else if (this$appCodePath.equals(other$appCodePath)) {
            return true;
        }
        return false;
    }

    /**
     * Hook for equals that accepts this class and its subclasses. A subclass adding compared
     * fields can override it to keep equality symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ExportAbilityBO;
    }

    /**
     * Folds the fields in the same order equals compares them, as result * 59 + fieldHash, with 43
     * for a null field. For abilityId 5L and hirerId null, the first two steps give 1*59+5 = 64
     * and then 64*59+43 = 3819. All fifteen fields feed the code. A row changed after being added
     * to a HashSet, or after being used as a HashMap key, therefore stays filed under its old code
     * and may not be found.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $abilityId = this.getAbilityId();
        result = result * 59 + (($abilityId == null) ? 43 : $abilityId.hashCode());
        final Object $hirerId = this.getHirerId();
        result = result * 59 + (($hirerId == null) ? 43 : $hirerId.hashCode());
        final Object $isMessageCheck = this.getIsMessageCheck();
        result = result * 59 + (($isMessageCheck == null) ? 43 : $isMessageCheck.hashCode());
        final Object $abilityType = this.getAbilityType();
        result = result * 59 + (($abilityType == null) ? 43 : $abilityType.hashCode());
        final Object $appCodeSource = this.getAppCodeSource();
        result = result * 59 + (($appCodeSource == null) ? 43 : $appCodeSource.hashCode());
        final Object $isDraft = this.getIsDraft();
        result = result * 59 + (($isDraft == null) ? 43 : $isDraft.hashCode());
        final Object $abilityName = this.getAbilityName();
        result = result * 59 + (($abilityName == null) ? 43 : $abilityName.hashCode());
        final Object $abilityEname = this.getAbilityEname();
        result = result * 59 + (($abilityEname == null) ? 43 : $abilityEname.hashCode());
        final Object $abilityVersion = this.getAbilityVersion();
        result = result * 59 + (($abilityVersion == null) ? 43 : $abilityVersion.hashCode());
        final Object $inputProtocal = this.getInputProtocal();
        result = result * 59 + (($inputProtocal == null) ? 43 : $inputProtocal.hashCode());
        final Object $outputProtocal = this.getOutputProtocal();
        result = result * 59 + (($outputProtocal == null) ? 43 : $outputProtocal.hashCode());
        final Object $outputTransProtocal = this.getOutputTransProtocal();
        result = result * 59 + (($outputTransProtocal == null) ? 43 : $outputTransProtocal.hashCode());
        final Object $outputClient = this.getOutputClient();
        result = result * 59 + (($outputClient == null) ? 43 : $outputClient.hashCode());
        final Object $remark = this.getRemark();
        result = result * 59 + (($remark == null) ? 43 : $remark.hashCode());
        final Object $appCodePath = this.getAppCodePath();
        result = result * 59 + (($appCodePath == null) ? 43 : $appCodePath.hashCode());
        return result;
    }

    /**
     * Lists the fields in declaration order, which differs from the order in equals and hashCode,
     * and prints a null field as "null".
     */
    @Override
    public String toString() {
        return "ExportAbilityBO(abilityId=" + this.getAbilityId() + ", hirerId=" + this.getHirerId() + ", abilityName=" + this.getAbilityName() + ", abilityEname=" + this.getAbilityEname() + ", abilityVersion=" + this.getAbilityVersion() + ", inputProtocal=" + this.getInputProtocal() + ", outputProtocal=" + this.getOutputProtocal() + ", outputTransProtocal=" + this.getOutputTransProtocal() + ", outputClient=" + this.getOutputClient() + ", isMessageCheck=" + this.getIsMessageCheck() + ", abilityType=" + this.getAbilityType() + ", remark=" + this.getRemark() + ", appCodeSource=" + this.getAppCodeSource() + ", appCodePath=" + this.getAppCodePath() + ", isDraft=" + this.getIsDraft() + ")";
    }
}
