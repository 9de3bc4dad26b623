package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;

/**
 * 状态/类型：服务器以 {code, description} 对象返回，由 Gson 映射，所以是普通类而不是 enum。
 * code 是数字字符串，例如任务状态 "1" 表示执行中。
 */
public class StatusEnum implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
