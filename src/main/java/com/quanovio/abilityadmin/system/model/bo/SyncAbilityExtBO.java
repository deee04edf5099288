/*
 * Serializable holder that pairs one ability id with the file name, content and class name of a
 * request jar and of a response jar.
 */
package com.quanovio.abilityadmin.system.model.bo;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SyncAbilityExtBO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long abilityId;

    private String reqJarFilename;

    /**
     * The jar content is stored as a String, so it is included in serialization and in the
     * generated toString.
     */
    private String reqJarContent;

    private String reqClassName;

    private String rspJarFilename;

    private String rspJarContent;

    private String rspClassName;

}
