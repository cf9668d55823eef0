/*
 * Gson TypeToken subclass for List<OrderBean>; the constructor just keeps the entry it is given.
 */
package unnamed;

import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.entry.GoodsOrderEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderListTypeToken extends TypeToken<List<OrderBean>> {
    final GoodsOrderEntry goodsOrderEntry;
    public OrderListTypeToken(GoodsOrderEntry goodsOrderEntry){
        this.goodsOrderEntry = goodsOrderEntry;
    }
}
