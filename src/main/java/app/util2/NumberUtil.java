/*
 * Static helpers for checking email syntax, turning scaled integer strings into decimals,
 * measuring the distance between two coordinates and cutting a string at a delimiter; failures are
 * logged or swallowed rather than thrown.
 */
package app.util2;

import android.location.Location;

import app.log.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtil {

  private final static Random random = new Random(10000L);

  public static boolean isValidEmail(String email) {
    boolean isvalid = false;
    if (email != null) {
      String lemail = (email == null) ? "" : email.trim();
      if (lemail.length() > 0) {
        Pattern emailpattern = Pattern.compile("\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.[a-zA-Z]{2,4}$");
        Matcher emailmatcher = emailpattern.matcher(lemail);
        isvalid = emailmatcher.matches();
      }
    }
    return isvalid;
  }

  public static String formatScaledNumber(String scaledstr, int scale) {
    String formateddouble = "";
    try {
      // Parsed as a long, so "12.5" throws and comes back unchanged, while "12345" with scale 2
      // gives 123.45.
      double dbl = Long.parseLong(scaledstr);
      double value = dbl / Math.pow(10, scale);
      formateddouble += value;
      return formateddouble;
    } catch (Exception e) {
      Logger.logToMainFile("NumberUtil", e.getMessage());
    }
    return scaledstr;
  }


  /*
  * The below function is used to get the distance in km between two points on the
  * map
  * */
  public static String distanceKm(double lat1, double lon1, double lat2, double lon2) {
    Logger.logToMainFile("NumberUtil", "initial Lat longs are " + lat1 + " " + lon1 + " " + lat2 + " " + lon2);
    Logger.logToMainFile("NumberUtil", "final lat lon are " + lat2 + " " + lon2);
    Location startPoint = new Location("point A");
    startPoint.setLatitude(lat1);
    startPoint.setLongitude(lon1);
    Location endPoint = new Location("point B");
    endPoint.setLatitude(lat2);
    endPoint.setLongitude(lon2);
    double distanceKm = startPoint.distanceTo(endPoint);
    // distanceTo gives metres; 1234.5 m becomes 1.2345 km, rounded half up to 1.23.
    distanceKm = distanceKm * 0.001;
    BigDecimal bd = new BigDecimal(distanceKm).setScale(2, RoundingMode.HALF_UP);
    return "" + bd.doubleValue();
  }

  public static String substringBeforeLast(String str, String delimeter) {
    String result = str;
    try {
      // If the delimiter is absent, lastIndexOf gives -1, substring throws, and the original
      // string is returned; an empty string gives an empty result.
      result = str.length() <= 0 ? "" : str.substring(0, str.lastIndexOf(delimeter));
    } catch (Exception ignore) {

    }
    return result;
  }
}
