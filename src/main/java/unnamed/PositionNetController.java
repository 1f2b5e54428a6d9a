/*
 * Fetches /positions in the background and delivers the parsed list of product-to-position
 * mappings on the main thread.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.List;
import java.util.Objects;

/**
 * 拉取 productId 与广告位的映射
 */
public class PositionNetController {

    private static final PositionNetController INSTANCE = new PositionNetController();

    public static PositionNetController getInstance(Context context) {
        return INSTANCE;
    }

    public void requestPositions(ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener) {
        // A body that parses to null fails through requireNonNull and reaches onFail; an empty
        // JSON array still succeeds with an empty list.
        NetRequest.get("/positions", body -> Objects.requireNonNull(JSON.parseArray(body, AdProdID2PosAdIDBean.class), "empty positions"), listener);
    }
}
