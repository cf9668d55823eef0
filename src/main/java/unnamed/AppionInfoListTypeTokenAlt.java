/*
 * A second Gson type token that captures the same List<AppionInfoBean> type as the first.
 */
package unnamed;

import com.cloud.classroom.bean.AppionInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppionInfoListTypeTokenAlt extends
		TypeToken<List<AppionInfoBean>> {

}
