package io.zenlanix.moecosdk.data.settings
