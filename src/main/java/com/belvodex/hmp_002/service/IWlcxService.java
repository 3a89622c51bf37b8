/*
 * Declares one search call that takes a user, werks, zeinr and item list and returns a
 * CommitResult.
 */
package com.belvodex.hmp_002.service;

import com.belvodex.hmp_002.vo.entity.CommitResult;
import com.belvodex.hmp_002.vo.entity.ItemSearchEntity;

import java.util.ArrayList;

/**
 * 物料查询
 */

public interface IWlcxService {
    public CommitResult search(String user, String werks, String zeinr, ArrayList<ItemSearchEntity> items);
}
