/*
 * Seeds one company and two projects with its id straight into the test server, then signs in as
 * admin and opens Companies from the More tab. It checks the list row and the details dialog that
 * the first row opens. The project count of 2 on both comes from the two project rows inserted
 * with that company's id.
 */
package com.eltatro.erp;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Companies, from the More tab: the list with each one's projects, and a row's details. */
@RunWith(RobolectricTestRunner.class)
public class CompaniesTest extends AppTest {

    @Test
    public void moreTabListsCompaniesAndARowShowsItsDetails() {
        JsonObject company = new JsonObject();
        company.addProperty("name", "Harbor Estates");
        company.addProperty("email", "info@harbor.pk");
        company.addProperty("phone", "042-1234567");
        company.addProperty("address", "5 Canal Road");
        // The id the server assigns on insert is read back so the two projects below can point at
        // this company.
        int id = server.insert("companies", company).get("id").getAsInt();
        for (String name : new String[]{"Block A", "Block B"}) {
            JsonObject p = new JsonObject();
            p.addProperty("name", name);
            p.addProperty("company_id", id);
            server.insert("projects", p);
        }

        MainActivity main = (MainActivity) signInAsAdmin();
        main.bottomNav.setSelectedItemId(R.id.nav_more);
        waitFor("the More tab", () -> screenText(main).contains("Companies"));
        ViewGroup entries = main.findViewById(R.id.layout_more_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Clicks every entry whose text contains Companies, not just the first, so the screen
            // opens whichever child carries the label.
            if (screenText(entries.getChildAt(i)).contains("Companies")) entries.getChildAt(i).performClick();
        }
        CompaniesActivity companies = (CompaniesActivity) next();
        waitFor("the company", () -> screenText(companies).contains("Harbor Estates"));
        pass(100);
        // The row's four lines must appear in this exact order: name, project count, email and
        // phone joined by a dot, then address.
        assertTrue(screenText(companies).contains("Harbor Estates\n2 projects\ninfo@harbor.pk · 042-1234567\n5 Canal Road"));
        RecyclerView list = companies.findViewById(R.id.rv_companies);
        // Harbor Estates is the only company, so the first child of the list is its row; the
        // details come from the latest dialog's window.
        list.getChildAt(0).performClick();
        String details = screenText(latestDialog().getWindow().getDecorView());
        assertTrue(details, details.contains("Email: info@harbor.pk\nPhone: 042-1234567\nAddress: 5 Canal Road\n\nLinked projects: 2"));
    }
}
