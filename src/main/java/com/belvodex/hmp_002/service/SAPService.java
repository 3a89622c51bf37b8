/*
 * Builds SAP function calls and sends them through requestHelper.sapRequest, returning the wrapped
 * SAPOutputEntity. Each method fills a map of input fields, names the scalar outputs and each
 * output table with its columns, and passes no input tables. The PF_DOKAR, PF_DOKNR, PF_DOKVR and
 * PF_DOKTL columns requested from TB_FILE_LIST are the same four keys ZCVAPI_DOC_CHECKOUTVIEW
 * takes from an ArtWorkSheetinfoEntity.
 */
package com.belvodex.hmp_002.service;

import android.content.Context;

import com.belvodex.hmp_002.vo.entity.ArtWorkSheetinfoEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.belvodex.hmp_tools.service.BaseService;
import com.belvodex.hmp_tools.util.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class SAPService extends BaseService {
    private RequestHelper requestHelper;
    private Context mContext;
    public SAPService(Context context) {
        super(context);
        this.requestHelper = new RequestHelper(context);
        this.mContext = context;
    }

    public BaseInputEntity<SAPOutputEntity> ZMES_GET_MATNR_FILELIST(String matnr){
        Map<String, String> inField = new HashMap<String, String>();
        inField.put("MATNR", matnr);

        // Scalar outputs requested alongside the table; the document-view call below asks only for
        // RET_VAL.
        String[] outFields = new String[] {"RET_VAL","RET_MESSAGE" };

        Map<String, String[]> outTable = new HashMap<String, String[]>();
        // The map key is the output table name and the array lists the columns to return for it.
        String[] tableFields = new String[]{"PF_DOKAR","PF_DOKNR","PF_DOKVR","PF_DOKTL","DATUM","PZEIT" };
        outTable.put("TB_FILE_LIST", tableFields);

        // Argument order is function name, input fields, input tables (none here), output fields,
        // output tables.
        SAPInputEntity inputEntity = new SAPInputEntity(
                "ZMES_GET_MATNR_FILELIST",
                inField,
                null,
                outFields,
                outTable);
        return requestHelper.sapRequest(inputEntity);
    }

    public BaseInputEntity<SAPOutputEntity> ZMES_GET_MATNRLIST_BY_ZEINR(String zeinr){
        Map<String, String> inField = new HashMap<String, String>();
        inField.put("ZEINR", zeinr);

        String[] outFields = new String[] {"RET_VAL","RET_MESSAGE" };

        Map<String, String[]> outTable = new HashMap<String, String[]>();
        String[] tableFields = new String[]{"MATNR","MAKTX"};
        outTable.put("TB_MATNR", tableFields);

        SAPInputEntity inputEntity = new SAPInputEntity(
                "ZMES_GET_MATNRLIST_BY_ZEINR",
                inField,
                null,
                outFields,
                outTable);
        return requestHelper.sapRequest(inputEntity);
    }

    public BaseInputEntity<SAPOutputEntity> ZCVAPI_DOC_CHECKOUTVIEW(ArtWorkSheetinfoEntity entity){
        Map<String, String> inField = new HashMap<String, String>();
        // DOC_TYPE is fixed to PDF, while the other four values come straight from the entity's
        // getters, so a null entity throws NullPointerException before any request is made.
        inField.put("DOC_TYPE", "PDF");
        inField.put("PF_DOKAR", entity.getPF_DOKAR());
        inField.put("PF_DOKNR", entity.getPF_DOKNR());
        inField.put("PF_DOKVR", entity.getPF_DOKVR());
        inField.put("PF_DOKTL", entity.getPF_DOKTL());
        String[] outFields = new String[] {"RET_VAL" };

        Map<String, String[]> outTable = new HashMap<String, String[]>();
        // The content is requested as the single ORBLK column of table PTX_CONTENT, not as a
        // scalar field.
        String[] tableFields = new String[]{"ORBLK"};
        outTable.put("PTX_CONTENT", tableFields);

        SAPInputEntity inputEntity = new SAPInputEntity(
                "ZCVAPI_DOC_CHECKOUTVIEW",
                inField,
                null,
                outFields,
                outTable);
        return requestHelper.sapRequest(inputEntity);
    }
}
