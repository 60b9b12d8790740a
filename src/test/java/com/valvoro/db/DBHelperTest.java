/*
 * Exercises the DB helper singletons on the app's two databases. On the private one, a fishing
 * point is inserted, looked up, updated to status 2, found only as a deleted point, then deleted,
 * and messages are read in pages by creation time. On the public one, country codes and dotted
 * HASC regions are saved, replaced, queried and removed. Both databases keep their rows between
 * tests, so each test clears what it adds.
 */
package com.valvoro.db;

import com.valvoro.db.DBHelper.DBCountryCodeHelper;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.DBHelper.DBMsgHelper;
import com.valvoro.db.DBHelper.DBRegionHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.db.model.MsgBean;
import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.db.publicDB.model.Region;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The DB helpers on both databases, opened the way the app opens them (DBUtil). */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Before
    public void setUp() {
        // As TideApplicationLike.onCreate does before any database use.
        Global.CONTEXT = RuntimeEnvironment.getApplication();
        TidePreferences.load(Global.CONTEXT);
    }

    /** ValvoRo.db: a fishing point saved, found, renamed, marked deleted; messages paged. */
    @Test
    public void privateDatabase() {
        DBFishPointHelper points = DBFishPointHelper.getInstance();
        FishPointBean point = new FishPointBean();
        point.setGeohash("wx4g0ec1");
        point.setUserno(0L);
        point.setStatus(0);
        point.setIsLocal(1);
        point.setLat(39.9);
        points.insert(point);

        // A lookup with a null userno still returns the point inserted with userno 0.
        point = points.findByGeohashAndUserno("wx4g0ec1", null);
        assertEquals(39.9, point.getLat(), 0);
        point.setName("Pier");
        point.setStatus(2);
        // Status 2 is what makes the point count as deleted in the checks below; the new name
        // shows the update reached the stored row.
        points.update(point);
        // A point marked deleted is no longer found, only revivable.
        assertNull(points.findByGeohashAndUserno("wx4g0ec1", null));
        assertEquals("Pier", points.findExistDelete("wx4g0ec1", 0L).getName());
        // delete removes the row itself, so even the deleted-point lookup now returns null.
        points.delete(point);
        assertNull(points.findExistDelete("wx4g0ec1", 0L));

        DBMsgHelper msgs = DBMsgHelper.getInstance();
        long userno = AppCache.getInstance().getUserno();
        // Empties the table first so rows from earlier runs cannot change the page sizes asserted
        // below.
        msgs.del();
        for (long t = 1; t <= 12; t++) {
            MsgBean msg = new MsgBean();
            msg.setUserNo(userno);
            msg.setCreateTime(t);
            msgs.insert(msg);
        }
        // A cursor of 0 gives the newest page, newest first: ten of the twelve rows, times 12 down
        // to 3.
        List<MsgBean> page = msgs.loadCreatTime(0);
        assertEquals(10, page.size());
        assertEquals(12L, (long) page.get(0).getCreateTime());
        // Passing the oldest time on a page as the cursor gives the rows older than it: times 2
        // and 1.
        assertEquals(2, msgs.loadCreatTime(page.get(9).getCreateTime()).size());
        msgs.del();
        assertTrue(msgs.loadCreatTime(0).isEmpty());
    }

    /** public_data_db through the SQLCipher stand-in: countries and regions. */
    @Test
    public void publicDatabase() {
        assertNotNull(DBUtil.getPublicDaoSession());
        DBCountryCodeHelper countries = DBCountryCodeHelper.getInstance();
        countries.saveCountryLists(Arrays.asList(country("JP", "Japan"), country("NZ", "New Zealand")));
        assertEquals("Japan", countries.QueryCountry("JP").getEn());
        // Saving an existing code again replaces its entry, and the new name is what comes back
        // for JP.
        countries.saveCountryLists(Arrays.asList(country("JP", "Nippon")));
        assertEquals("Nippon", countries.queryCountryByIddAndCode("JP").get(0).getEn());
        // Removing by code leaves other countries, such as NZ, in place.
        countries.removeCountry("JP");
        assertNull(countries.QueryCountry("JP"));
        assertNotNull(countries.QueryCountry("NZ"));

        DBRegionHelper regions = DBRegionHelper.getInstance();
        // Each dot in a HASC code is one level down: NZ, then NZ.AU, then NZ.AU.CI.
        regions.saveRegion(Arrays.asList(region("NZ", "NZ"), region("NZ.AU", "Auckland"), region("NZ.AU.CI", "City")));
        // Every code under NZ, not NZ itself.
        assertEquals(2, regions.LoadCity("NZ").size());
        // A code with nothing under it gives an empty list, not null.
        assertTrue(regions.LoadCity("NZ.AU.CI").isEmpty());
        // The provinces of NZ: the codes one level under it.
        List<Region> provinces = regions.LoadProvince("NZ");
        assertEquals(1, provinces.size());
        assertEquals("NZ.AU", provinces.get(0).getHasc());
        // Saving a single region with an existing code replaces its name.
        regions.saveRegion(region("NZ.AU", "Tamaki Makaurau"));
        assertEquals("Tamaki Makaurau", regions.queryRerionByHasc("NZ.AU").getEnName());
        countries.removeCountry("NZ"); // the database outlives the test: the offline list shows no unpriced country
    }

    /**
     * Only code and English name are set; the other fields keep their defaults.
     */
    private static CountryCode country(String code, String en) {
        CountryCode c = new CountryCode();
        c.setCode(code);
        c.setEn(en);
        return c;
    }

    private static Region region(String hasc, String enName) {
        Region r = new Region();
        r.setHasc(hasc);
        r.setEnName(enName);
        return r;
    }
}
