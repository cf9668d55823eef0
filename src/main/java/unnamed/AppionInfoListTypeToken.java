/*
 * Gson type token that keeps the element type of List<AppionInfoBean> when parsing JSON.
 */
package unnamed;

import com.cloud.classroom.bean.AppionInfoBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppionInfoListTypeToken extends TypeToken<List<AppionInfoBean>> {}
