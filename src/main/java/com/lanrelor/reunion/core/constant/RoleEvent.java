/*
 * Role event enum where each constant carries a lowercase-initial event name. getRoleEvent maps
 * such a name back to its constant through a map built in the static block.
 */
package com.lanrelor.reunion.core.constant;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public enum RoleEvent {
    LOGIN("login"),
    LEVEL_UP("levelUp"),
    CREATE_ROLE("createRole"),
    LOGOUT("logout"),
    OTHER("other");
    private String eventName;
    private static Map<String, RoleEvent> roleEventMap;

    static {
        roleEventMap = new HashMap<>();
        for (RoleEvent roleEvent : RoleEvent.values()) {
            roleEventMap.put(roleEvent.getEventName(), roleEvent);
        }
    }

    RoleEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Lookup is exact and case-sensitive: "levelUp" gives LEVEL_UP, but "LevelUp", null or an
     * unknown name gives null rather than OTHER.
     */
    public static RoleEvent getRoleEvent(String eventName) {
        if (roleEventMap.containsKey(eventName)) {
            return roleEventMap.get(eventName);
        }
        return null;
    }

    public String getEventName() {
        return eventName;
    }
}
