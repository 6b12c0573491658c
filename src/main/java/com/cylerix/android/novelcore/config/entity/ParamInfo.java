package com.cylerix.android.novelcore.config.entity;

import java.io.Serializable;

/** Jump parameters of a popup, splash or carousel item. */
public class ParamInfo implements Serializable {
    public String param_1;
    public String param_2;
    public String param_3;
}
