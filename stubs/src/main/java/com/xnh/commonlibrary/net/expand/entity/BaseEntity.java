// Stand-in for the private commonlibrary BaseEntity: the serializable base of the app's server entities.
package com.xnh.commonlibrary.net.expand.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
