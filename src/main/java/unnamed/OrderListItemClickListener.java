/*
 * Item-click handler for the order list that opens the product detail screen for the tapped order.
 * Orders whose product type is "sale" are ignored. Only the product id is copied into a new
 * ProductResourceBean, which is passed under the "ProductResourceBean" key.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.activity.product.ProductDramaDetailActivity;
import com.cloud.classroom.pad.mine.fragments.OrderListFragment;

public class OrderListItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListFragment fragment;
    public OrderListItemClickListener(OrderListFragment frament){
        fragment = frament;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so item positions are shifted by one
        OrderBean orderBean = (OrderBean) OrderListFragment.getOrderList(fragment).get(position - 1);
        // The null check comes first, so an order with no product type still opens the detail
        // screen. A type of "sale" returns early, and any other value opens the screen.
        if (orderBean.getProductType() != null && orderBean.getProductType().equals("sale"))
            return;
        ProductResourceBean productResourceBean = new ProductResourceBean();
        productResourceBean.setProductId(orderBean.getProductId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductResourceBean", productResourceBean);
        OrderListFragment.openActivity(fragment, ProductDramaDetailActivity.class, bundle);
    }

}
