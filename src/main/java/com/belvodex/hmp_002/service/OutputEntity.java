/*
 * Holds the reply of an SAP call as one OutFields object.
 */
package com.belvodex.hmp_002.service;

public class OutputEntity {
    private OutFields OutField;

    public OutFields getOutField() {
        return OutField;
    }

    public void setOutField(OutFields outField) {
        OutField = outField;
    }
}
