/*
 * Holds one int, is_delete, which reads 0 when never set, under the fixed response class name
 * company_customer_remove_response.
 */
package com.daltavio.api.response;

import com.daltavio.api.HeimaResponse;

public class DelCustomerResponse extends HeimaResponse {

    private int is_delete;

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    @Override
    public String getResponseClassName() {
        return "company_customer_remove_response";
    }

}
