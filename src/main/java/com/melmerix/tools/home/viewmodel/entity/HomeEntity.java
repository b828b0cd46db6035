/*
 * Holds a single public name string.
 */
package com.melmerix.tools.home.viewmodel.entity;

/*
 * 实体类
 */
public class HomeEntity {
    public String name;
}
