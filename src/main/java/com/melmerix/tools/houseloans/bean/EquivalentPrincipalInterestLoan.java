/*
 * Equal-installment loan: a fixed monthly payment from the annuity formula, with both totals
 * derived from it.
 */
package com.melmerix.tools.houseloans.bean;

import java.util.Date;

public class EquivalentPrincipalInterestLoan extends HouseLoan{

	public EquivalentPrincipalInterestLoan(String name, int decoColor, String description, float loan, int repayTime, float loanRate, Date firstRepayDay) {
		super(name, decoColor, description, loan, repayTime, loanRate, firstRepayDay);
	}

	/**
	 * Must have no initializer, because it is assigned while the super constructor runs and an
	 * initializer would overwrite it afterwards.
	 */
	float monthRepay;
	@Override
	void calculateInternal() {
        // 每月还款额 = 贷款额×月贷款利率×(1+月贷款利率)^还款月数÷[(1+月贷款利率)^还款月数－1]
        monthRepay = (float) (loan * loanRate * Math.pow(1.0 + loanRate, repayTime) / (Math.pow(1.0 + loanRate, repayTime) - 1));
		totalPrincipalAndInterest = repayTime * monthRepay;
        totalInterest = totalPrincipalAndInterest - loan;
	}

	@Override
	public float getMonthRepay(int i) {
		return monthRepay;
	}

}
