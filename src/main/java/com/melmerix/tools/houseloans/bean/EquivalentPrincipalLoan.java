/*
 * Equal-principal loan: the principal is repaid in equal shares and interest is charged on the
 * remaining balance, so payments fall each month.
 */
package com.melmerix.tools.houseloans.bean;

import java.util.Date;

public class EquivalentPrincipalLoan extends HouseLoan{

	public EquivalentPrincipalLoan(String name, int decoColor, String description, float loan, int repayTime, float loanRate, Date firstRepayDay) {
		super(name, decoColor, description, loan, repayTime, loanRate, firstRepayDay);
	}

	@Override
	void calculateInternal() {
//        最低还款总额=贷款总额+贷款总额*贷款月数*贷款月利率-[(贷款月数-1)*贷款总额*月利率]/2
		totalInterest = (repayTime + 1) * loan * loanRate / 2;
		totalPrincipalAndInterest = totalInterest + loan;
	}

	@Override
	public float getMonthRepay(int i) {
		float eachPrincipal = loan / repayTime;
		// i is 1-based. With loan 1200, 12 months and rate 0.01, month 1 pays 100 + 12 = 112 and
		// month 12 pays 100 + 1 = 101.
		return eachPrincipal + (loan - (i - 1) * eachPrincipal) * loanRate;
	}


}
