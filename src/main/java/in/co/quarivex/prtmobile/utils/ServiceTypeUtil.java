/*
 * Returns a fixed list holding one service type label, printing it to standard output first.
 */
package in.co.quarivex.prtmobile.utils;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeUtil {

    public static List getDataFromProperties() {
        List list = new ArrayList();
        list.add("Active Directory");
        System.out.println("FORMLIST***"+list);

        return list;
    }
}
