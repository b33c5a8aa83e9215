/*
 * Part of the supplier server's stand-in (see SupplierServer): the shape of data.json, its
 * customers, the suppliers each is linked to, and per customer and supplier the vouchers.
 */
package supplierserver;

import com.google.gson.JsonArray;

import java.util.List;

final class Data {
    List<Customer> customers;

    static final class Customer {
        String mobile;
        List<Supplier> suppliers;
    }

    static final class Supplier {
        String connectid;
        String connectidkey;
        String companyname;
        String customername;
        boolean estore;
        List<Bill> bills;
        List<Payment> payments;
        List<Shipment> shipments;
        List<Note> notifications;

        Bill bill(String number) {
            for (Bill b : bills) {
                if (b.num.equals(number)) {
                    return b;
                }
            }
            return null;
        }
    }

    static final class Bill {
        String num;
        String date;
        String due;
        /** Each line: product, quantity, rate. */
        JsonArray items;
        /** Each add-value row: title, value. */
        List<List<String>> addvals;
        double received;
        double interest;
        double earlydisc;
        boolean link = true;

        double total() {
            double total = 0;
            for (int i = 0; i < items.size(); i++) {
                total += items.get(i).getAsJsonArray().get(1).getAsDouble() * items.get(i).getAsJsonArray().get(2).getAsDouble();
            }
            for (List<String> addval : addvals) {
                total += Double.parseDouble(addval.get(1));
            }
            return total;
        }

        double pending() {
            return Math.round((total() - received) * 100) / 100.0;
        }

        String state() {
            return received <= 0 ? "Unpaid" : pending() > 0 ? "Partly Paid" : "Paid";
        }
    }

    static final class Payment {
        String num;
        String date;
        double amount;
        String type;
    }

    static final class Shipment {
        String num;
        String date;
        String bill;
        String status;
        String ewaybill;
        String shippedby;
        String contact;
        String docket;
        String packaging;
        String remark;
    }

    static final class Note {
        String event;
        String data;
        String date;
        boolean image;
    }
}
