// Stand-in for the backend's emergency-contact endpoint used by the bundled mine page, see StubServer.
package com.calsavik.jnx.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.calsavik.jnx.server.StubServer.fail;
import static com.calsavik.jnx.server.StubServer.ok;

/**
 * <pre>
 * person/contact  (token) [name, phone]  → {name, phone} the caller's emergency contact; sets it when phone is sent
 * </pre>
 */
final class WebPagesApi {
    /** personId → {name, phone} */
    private final Map<String, Map<String, Object>> contacts = new HashMap<>();

    private WebPagesApi() {
    }

    static void register(StubServer s) {
        WebPagesApi w = new WebPagesApi();
        s.route("person/contact", true, w::contact);
    }

    private synchronized Object contact(StubServer.Call c) {
        String id = c.person.personId;
        if (c.form.containsKey("phone")) {
            String phone = c.get("phone").trim();
            if (!phone.isEmpty() && !phone.matches("\\+?[0-9]{3,20}")) return fail(400, "联系人电话不正确");
            if (c.get("name").length() > 20) return fail(400, "联系人姓名不能超过20个字");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", phone.isEmpty() ? "" : c.get("name").trim());
            m.put("phone", phone);
            contacts.put(id, m);
        }
        Map<String, Object> m = contacts.get(id);
        if (m == null) {
            m = new LinkedHashMap<>();
            m.put("name", "");
            m.put("phone", "");
        }
        return ok(m, null);
    }
}
