/*
 * String constants grouped in nested classes: messages for missing input, and log templates for
 * request input and output.
 */
package com.quanovio.abilityadmin.constant;

public interface AdminConstant {

    class ProblemMsg{
        public static final String UNSPECIFIED_ABILITY = "未指定能力";
        public static final String NO_RECORD_SPECIFIED_TO_BE_MODIFIED = "未指定需要修改的记录";
        public static final String UNSPECIFIED_MAIN_ABILITY = "未指定主能力";
    }

    class Retouch{

    /**
     * The {} placeholder takes one argument in SLF4J-style logging.
     */
    public static final String  INPUT_MODIFICATION ="》》》》》》入参：{}";
    public static final String OUTPUT_MODIFICATION ="《《《《《《出参：{}";
    }
}
