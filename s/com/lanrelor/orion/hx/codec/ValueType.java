package com.lanrelor.orion.hx.codec; public enum ValueType { String }
