// Backend replacement: Rented-car refuelling (part of the stand-in server in this folder).
package com.obvoto.careasy.backend;

/** Rented-car refuelling: dictionaries, badge counts and order lists (the actions on an order are in RefuelingApi). */
final class RentRefuelingApi {

    private RentRefuelingApi() {
    }

    static void register(Backend backend) {
        backend.route("/carEasy/rent/refueling/init", (form, data) ->
                RefuelingApi.init(form, data, RefuelingApi.RENT_ORDERS, "WAITCONFIRM"));
        backend.route("/carEasy/rent/refueling/orderList", (form, data) ->
                RefuelingApi.list(form, data, RefuelingApi.RENT_ORDERS, "WAITCONFIRM"));
    }
}
