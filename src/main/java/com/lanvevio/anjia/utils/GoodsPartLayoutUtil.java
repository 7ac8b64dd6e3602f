/*
 * analyseLayout returns a null list of PartModel, so callers must handle null.
 */
package com.lanvevio.anjia.utils;

import com.lanvevio.anjia.models.custom.PartModel;

import java.util.List;

public class GoodsPartLayoutUtil {

    /***
     * 分析得到商品部件信息列表，暂未实现
     * @return 该商品部件以及其布局信息
     */
    public List<PartModel> analyseLayout(){
        List<PartModel> result = null;

        return result;
    }
}
