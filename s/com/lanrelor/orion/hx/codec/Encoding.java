package com.lanrelor.orion.hx.codec; public enum Encoding { Base64String }
