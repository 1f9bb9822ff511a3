package ru.evrevio.app.ui.screens.imagegen
