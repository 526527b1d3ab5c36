package com.obvoto.careasy.baselib.siwuperson.onlinecarplatform.apply.bean;

import java.io.Serializable;

/**
 * Pre-order information, handed whole to the personal-travel screen; the workbench reads none of its fields.
 */
public class PreOrderInfoBean implements Serializable {
}
