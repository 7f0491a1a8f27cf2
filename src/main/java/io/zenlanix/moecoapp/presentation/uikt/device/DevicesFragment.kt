package io.zenlanix.moecoapp.presentation.uikt.device
