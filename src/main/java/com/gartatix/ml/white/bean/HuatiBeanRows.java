/*
 * Wrapper holding one list of HuatiBean rows, storing and returning the list reference it is
 * given.
 */
package com.gartatix.ml.white.bean;

import java.util.ArrayList;

public class HuatiBeanRows {

  private ArrayList<HuatiBean> rows;

  public void setRows(ArrayList<HuatiBean> rows) {
    this.rows = rows;
  }

  public ArrayList<HuatiBean> getRows() {
    return rows;
  }
}
