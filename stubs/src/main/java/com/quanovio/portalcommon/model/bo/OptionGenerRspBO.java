// Replacement for the maker's library class com.quanovio.portalcommon.model.bo.OptionGenerRspBO (not served by any registry): written from its callers.
package com.quanovio.portalcommon.model.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A select option: display text and value.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OptionGenerRspBO<K, V> implements Serializable {

    private static final long serialVersionUID = 1L;

    private K label;

    private V value;
}
