// Stand-in for JPTabBar's @SeleIcons annotation (marks the hosting activity's int[] field the tab bar reads).
package com.jpeng.jptabbar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SeleIcons {
}
