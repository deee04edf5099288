/*
 * Holds the default HTTP route for an ability, keyed by ability ID instead of a deployment; Lombok
 * generates accessors.
 */
package com.quanovio.abilityadmin.model.po;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 发布HTTP默认参数对象
 **/
@Data
@ToString
public class AbilityProvideHttpDefaultPO implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 唯一ID
     */
    private Long httpDefaultId;

    /**
     * 能力ID
     */
    private Long abilityId;

    /**
     * 服务路由
     */
    private String eprPath;
}
