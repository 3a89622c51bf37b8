package com.belvodex.hmp_tools.entity;

import com.belvodex.hmp_002.sap.OutputEntity;

/** A SAP function's reply as RequestHelper.sapRequest reads it: the app's sap.OutputEntity. */
public class SAPOutputEntity extends OutputEntity {
}
