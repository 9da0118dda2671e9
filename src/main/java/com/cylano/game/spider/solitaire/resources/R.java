package com.cylano.game.spider.solitaire.resources;

public final class R {
    private R() {
    }
    
    public static final class string {
        private string() {
        }
        
        public static final int app_name = 2131820572;
    }
    
    public static final class xml {
        private xml() {
        }
        
        public static final int network_security_config = 2132017152;
    }
}
