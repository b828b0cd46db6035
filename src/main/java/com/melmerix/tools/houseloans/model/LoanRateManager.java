package com.melmerix.tools.houseloans.model;

/**
 * 利率相关的
 */
public class LoanRateManager {
}
