/*
 * Wraps one CustomerCompany object, customer_info, which is stored and returned by reference and
 * is null until set. Its fixed response class name is company_customer_info_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;
import com.daltavio.api.entity.CustomerCompany;

public class CustomerInfoResponse extends HeimaResponse {
    private CustomerCompany customer_info;

    public CustomerCompany getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerCompany customer_info) {
        this.customer_info = customer_info;
    }

    @Override
    public String getResponseClassName() {
        return "company_customer_info_response";
    }


}
