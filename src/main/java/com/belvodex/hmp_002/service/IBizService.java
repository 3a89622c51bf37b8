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
    String spartFinishSubmitSAP(String user, String werks, String ztime, String itemname, String Zeinr, String logistics);

    /**
     * 同步物料号
     *
     * @param user
     * @param werks
     * @param arbpl
     * @param pn
     * @return
     */
    String syncPartWork(String user, String werks, String arbpl, ArrayList<String> pn);

    /**
     * 散装非查询
     *
     * @param user
     * @param werks
     * @param arbpl
     * @param date
     * @return
     */
    String searPartWork(String user, String werks, String arbpl, String date, String action);

}
