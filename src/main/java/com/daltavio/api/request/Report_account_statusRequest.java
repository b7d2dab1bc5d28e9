/*
 * Holds a date range, a company id and two status codes for the action
 * action.accountcheckaction.report_company_account_status, and names Report_account_statusResponse
 * as the reply type. Unlike the detail request, it has no shop id and no no-argument constructor,
 * so every instance is created with all five values. check is empty and accepts any combination of
 * them.
 */
package com.daltavio.api.request;

import com.daltavio.api.ApiRuleException;
import com.daltavio.api.HeimaRequest;
import com.daltavio.api.response.Report_account_statusResponse;

import java.util.Date;

/**
 * 客户对账列表
 */
public class Report_account_statusRequest extends HeimaRequest{
    private Date startDate;
    private Date endDate;
    private int companyid;
    /**
     * report_status and account_status are plain ints with no range check.
     */
    private int report_status;
    private int account_status;

    /**
     * The Dates are stored by reference, and the setters replace them the same way. A caller that
     * later changes a Date it passed in changes what this request holds.
     */
    public Report_account_statusRequest(Date startDate, Date endDate, int companyid, int report_status, int account_status) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.companyid = companyid;
        this.report_status = report_status;
        this.account_status = account_status;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getCompanyid() {
        return companyid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public int getReport_status() {
        return report_status;
    }

    public void setReport_status(int report_status) {
        this.report_status = report_status;
    }

    public int getAccount_status() {
        return account_status;
    }

    public void setAccount_status(int account_status) {
        this.account_status = account_status;
    }

    @Override
    public String getApiMethodName() {
        return "action.accountcheckaction.report_company_account_status";
    }

    @Override
    public Class getResponseClass() {
        return Report_account_statusResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {

    }
}
