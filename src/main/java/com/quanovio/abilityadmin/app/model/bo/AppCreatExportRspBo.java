/*
 * Pairs a file name with its raw bytes, and Lombok supplies a builder plus no-argument and
 * all-argument constructors.
 */
package com.quanovio.abilityadmin.app.model.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AppCreatExportRspBo {
    private String filename;
    private byte[] data;
}
