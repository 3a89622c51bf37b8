package com.belvodex.hmp_002.service;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 调用CC_BizService提供的接口，进行操作
 */

public interface IBizService {

    /**
     * 发送自定义httpclient请求
     *
     * @param xml
     * @return
     */
    String
    commonRequest(String xml);

    /**
     * 散装菲完工提交
     *
     * @param mArtFeed
     * @return
     */
    String docFinishSubmitSAP(HashMap<String, Object> mArtFeed);

    /**
     * 散装菲完工提交
     *
     * @return
     */
    String spartFinishSubmitSAP(String url, String aufnr, String vornr, String lmnga, String baogongren, String matnr);

    /**
     * 同步物料号
     *
     * @param uriAPI
     * @param aufnr
     * @param vornr
     * @param guidList
     * @return
     */
    String syncPartWork(String uriAPI, String aufnr, String vornr, ArrayList<String> guidList);

    /**
     * 散装非查询
     *
     * @param url
     * @param aufnr
     * @param bdate
     * @param edate
     * @return
     */
    String searPartWork(String url, String aufnr, String bdate, String edate, String isSuccess);

}
